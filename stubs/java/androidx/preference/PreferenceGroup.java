/* Stand-in for androidx PreferenceGroup: an entry holding entries (also stands for PreferenceCategory). */
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;

import b.s.j;

import java.util.ArrayList;

public class PreferenceGroup extends Preference {

    public final ArrayList<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context) {
        super(context);
    }

    // Finds the entry with the key in this group or its subgroups; null when there is none.
    public Preference J(String key) {
        if (TextUtils.equals(this.key, key)) {
            return this;
        }
        for (Preference child : this.children) {
            Preference found = child instanceof PreferenceGroup ? ((PreferenceGroup) child).J(key)
                    : TextUtils.equals(child.key, key) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void q(j preferenceManager) {
        super.q(preferenceManager);
        for (Preference child : this.children) {
            child.q(preferenceManager);
        }
    }

    @Override
    public void u() {
        super.u();
        for (Preference child : this.children) {
            child.u();
        }
    }
}
