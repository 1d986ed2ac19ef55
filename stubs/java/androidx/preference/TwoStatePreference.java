/* Stand-in for androidx TwoStatePreference: an on/off entry that a click toggles and stores. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class TwoStatePreference extends Preference {

    public boolean checked;

    public TwoStatePreference(Context context) {
        super(context);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        persist(checked);
        n();
    }

    @Override
    public void restore(SharedPreferences preferences) {
        if (preferences.contains(this.key)) {
            this.checked = preferences.getBoolean(this.key, false);
        } else if (this.defaultValue != null) {
            this.checked = Boolean.parseBoolean(this.defaultValue);
            persist(this.checked);
        }
    }

    @Override
    public void click() {
        // Unlike androidx, the toggle is stored without first asking a change listener.
        setChecked(!this.checked);
    }
}
