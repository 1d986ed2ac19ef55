/*
 * Handles the positive button of the unpair dialog. It commits setting_should_rm_pair as true and
 * resets the paired-device summary to the none string. The stored id itself is left unchanged
 * here.
 */
package com.welneza.hatvoinhaukaraoke;

import android.content.DialogInterface;

import net.hatvoinhau.player.R;

public class UnpairConfirmListener implements DialogInterface.OnClickListener {

    public final PairClickListener pairClickListener;

    public UnpairConfirmListener(PairClickListener pairClickListener) {
        this.pairClickListener = pairClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the flag is saved before the summary changes.
        pairClickListener.preferences.edit().putBoolean("setting_should_rm_pair",true).commit();
        pairClickListener.pairedPreference.G(pairClickListener.settingsFragment.z().getString(R.string.none));
    }
}
