/* Stand-in for androidx SwitchPreferenceCompat: an on/off entry shown with a switch. */
package androidx.preference;

import android.content.Context;

public class SwitchPreferenceCompat extends TwoStatePreference {

    public SwitchPreferenceCompat(Context context) {
        super(context);
    }
}
