/* Stand-in for androidx PreferenceManager: the same manager as b.s.j under its full name. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

import b.s.j;

public class PreferenceManager extends j {

    public PreferenceManager(Context context) {
        super(context);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return a(context);
    }
}
