/* Stand-in for androidx CheckBoxPreference: an on/off entry shown with a check box. */
package androidx.preference;

import android.content.Context;

public class CheckBoxPreference extends TwoStatePreference {

    public CheckBoxPreference(Context context) {
        super(context);
    }
}
