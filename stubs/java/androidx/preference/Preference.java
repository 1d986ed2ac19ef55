/* Stand-in for androidx Preference: one settings entry (key, title, summary, enabled, click listener) kept in the default SharedPreferences. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

import b.s.j;

public class Preference {

    public interface d_2 {
        // True when the listener has handled the click.
        boolean a(Preference preference);
    }

    public final Context context;
    public String key;
    public CharSequence title;
    public CharSequence summary;
    public String defaultValue;
    public boolean r = true; // enabled
    public d_2 h_2; // click listener
    public j manager; // set while attached

    public Preference(Context context) {
        this.context = context;
    }

    public void G(CharSequence summary) {
        this.summary = summary;
        n();
    }

    // The summary the list shows.
    public CharSequence shownSummary() {
        return this.summary;
    }

    // Redraws the list showing this entry.
    public void n() {
        if (this.manager != null && this.manager.h != null) {
            this.manager.h.refresh();
        }
    }

    // No entry declares a dependency, so there is no dependent to tell.
    public void o(boolean disableDependents) {
    }

    public boolean H() {
        return !this.r;
    }

    // Attaches to the manager: restores the stored value, or stores the default when none is stored.
    public void q(j preferenceManager) {
        this.manager = preferenceManager;
        if (this.key != null) {
            restore(preferenceManager.c);
        }
    }

    public void u() {
        this.manager = null;
    }

    // Plain entries store no value.
    public void restore(SharedPreferences preferences) {
    }

    // Runs when the click listener has not handled the click; plain entries do nothing more.
    public void click() {
    }

    public void persist(Object value) {
        if (this.manager == null || this.key == null) {
            return;
        }
        SharedPreferences.Editor editor = this.manager.b();
        if (value instanceof Boolean) {
            editor.putBoolean(this.key, (Boolean) value);
        } else {
            editor.putString(this.key, String.valueOf(value));
        }
        // While the manager holds writes back, its caller applies them.
        if (!this.manager.e) {
            editor.apply();
        }
    }
}
