/* Stand-in for androidx ListPreference: a click offers the entries in a dialog and stores the chosen value. */
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class ListPreference extends Preference {

    public CharSequence[] entries;
    public CharSequence[] W; // the value stored for each entry
    public String value;

    public ListPreference(Context context) {
        super(context);
    }

    public void L(CharSequence[] entries) {
        this.entries = entries;
    }

    public void setValue(String value) {
        this.value = value;
        persist(value);
        n();
    }

    // Index of the value among the entry values; -1 when it is not one of them.
    public int indexOf(String value) {
        for (int k = 0; this.W != null && k < this.W.length; k++) {
            if (this.W[k].toString().equals(value)) {
                return k;
            }
        }
        return -1;
    }

    // The chosen entry, or the summary while none is chosen.
    @Override
    public CharSequence shownSummary() {
        int index = indexOf(this.value);
        return index >= 0 && this.entries != null && index < this.entries.length ? this.entries[index] : this.summary;
    }

    @Override
    public void restore(SharedPreferences preferences) {
        if (preferences.contains(this.key)) {
            this.value = preferences.getString(this.key, null);
        } else if (this.defaultValue != null) {
            this.value = this.defaultValue;
            persist(this.value);
        }
    }

    @Override
    public void click() {
        new AlertDialog.Builder(this.context)
                .setTitle(this.title)
                .setSingleChoiceItems(this.entries, indexOf(this.value), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (W != null && which < W.length) {
                            setValue(W[which].toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
