/* Stand-in for the shrunk PreferenceManager (b.s.j): the default SharedPreferences, the installed screen and the fragment showing it. */
package b.s;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public class j {

    public final SharedPreferences c;
    public SharedPreferences.Editor d; // the one editor used while e is set
    public boolean e; // no commit: writes wait in d until the caller applies it
    public PreferenceScreen g; // the installed screen
    public f h; // the fragment showing g

    public j(Context context) {
        this.c = a(context);
    }

    public static SharedPreferences a(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences.Editor b() {
        if (!this.e) {
            return this.c.edit();
        }
        if (this.d == null) {
            this.d = this.c.edit();
        }
        return this.d;
    }
}
