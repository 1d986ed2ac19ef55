/*
 * Click handler for the paired-device entry, holding the values captured when the settings screen
 * was built. A click opens a confirmation dialog only when a device id is saved and no removal is
 * already pending. Confirming goes to UnpairConfirmListener; cancelling does nothing.
 */
package com.welneza.hatvoinhaukaraoke;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.Preference;

public class PairClickListener implements Preference.d_2 {

    public final SettingsActivity.SettingsFragment settingsFragment;
    public final Preference pairedPreference;
    public final String pairedId;
    public final boolean shouldRemovePair;
    public final SharedPreferences preferences;
    public PairClickListener(SettingsActivity.SettingsFragment settingsFragment, String pairedId, boolean shouldRemovePair, SharedPreferences preferences, Preference pairedPreference) {
        this.settingsFragment = settingsFragment;
        this.pairedId = pairedId;
        this.shouldRemovePair = shouldRemovePair;
        this.preferences = preferences;
        this.pairedPreference = pairedPreference;
    }

    @Override
    public boolean a(Preference preference) {
        // These fields are a snapshot from build time. After confirming, a second click on the
        // same screen still opens the dialog, because shouldRemovePair is not refreshed.
        if (!pairedId.equals("") && !shouldRemovePair) {
            AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.l());
            builder.setMessage("Gỡ thiết bị đã liên kết?");
            builder.setCancelable(true);
            builder.setPositiveButton("Chấp nhận", new UnpairConfirmListener(this));
            builder.setNegativeButton("Bỏ qua", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.show();
        }
        // Returns false on every path, whether or not the dialog opened.
        return false;
    }
}
