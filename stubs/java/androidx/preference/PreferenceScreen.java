/* Stand-in for androidx PreferenceScreen: the root group a settings fragment shows. */
package androidx.preference;

import android.content.Context;

public class PreferenceScreen extends PreferenceGroup {

    public PreferenceScreen(Context context) {
        super(context);
    }
}
