/*
 * Handles the positive button of the unpair dialog. It commits setting_should_rm_pair as true and
 * resets the paired-device summary to the none string. The stored id itself is left unchanged
 * here.
 */
package com.welneza.hatvoinhaukaraoke;

import android.content.DialogInterface;

import net.hatvoinhau.player.R;

public class SettingsActivity$SettingsFragment$PairClickListener$UnpairConfirmListener implements DialogInterface.OnClickListener {

    public final SettingsActivity$SettingsFragment$PairClickListener pairClickListener;

    public SettingsActivity$SettingsFragment$PairClickListener$UnpairConfirmListener(SettingsActivity$SettingsFragment$PairClickListener receiver) {
        this.pairClickListener = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the flag is saved before the summary changes.
        pairClickListener.preferences.edit().putBoolean("setting_should_rm_pair",true).commit();
        pairClickListener.pairedPreference.G(pairClickListener.settingsFragment.z().getString(R.string.none));
    }
}
