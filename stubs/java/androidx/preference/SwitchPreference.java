/* Stand-in for androidx SwitchPreference: an on/off entry shown with a switch. */
package androidx.preference;

import android.content.Context;

public class SwitchPreference extends TwoStatePreference {

    public SwitchPreference(Context context) {
        super(context);
    }
}
