/*
 * Hosts a settings fragment and fills its screen from preference XML, then adjusts individual
 * entries from saved preferences and device state. onCreate places SettingsFragment in the
 * settings container and sets the result to OK. The fragment's A0 inflates root_preferences,
 * optionally narrows it to the screen named by rootKey, and installs that screen. It then looks up
 * entries by key on the installed screen: the paired-device summary and its click handler, the
 * exit choices (which depend on picture-in-picture support), premium-dependent check states, and
 * the download path summary. When a key is absent, the lookup yields null and that entry is
 * skipped.
 */
package com.welneza.hatvoinhaukaraoke;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import b.b.c.l;
import b.l.c.c0;
import b.l.c.k0;
import b.s.f;
import b.s.i;
import b.s.j;

import java.io.File;

import net.hatvoinhau.player.R;

public class SettingsActivity extends l {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Touching outside the window closes it when the activity is shown with a dialog theme.
        setFinishOnTouchOutside(true);
        c0 fragmentManager = this.n();
        k0 fragmentTransaction = new b.l.c.a_2(fragmentManager);
        fragmentTransaction.e(R.id.settings, new SettingsFragment());
        fragmentTransaction.c();
        b.b.c.a_2 actionBar = this.s();
        if (actionBar != null){
            actionBar.c(true);
        }
        // The result is set up front, so the caller receives RESULT_OK however this screen is
        // later closed.
        this.setResult(Activity.RESULT_OK);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Home is reported as handled, so the base class does not process it again.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    public static class SettingsFragment extends f {
        @Override
        public void A0(Bundle savedInstanceState, String rootKey) {
            boolean enablePiP = false;

            // All three conditions must hold; otherwise the older exit choices are used further
            // down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && h() != null
                    && h().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                enablePiP = true;
            }

            // Inflate the preference XML and install it as the root screen
            j preferenceManager = X;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = l();
            preferenceManager.e = true;
            i inflater = new i(context, preferenceManager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
            Preference inflated;
            try {
                inflated = inflater.c(parser, null);
            } finally {
                // The parser is closed even when inflation throws.
                parser.close();
            }
            PreferenceScreen rootScreen = (PreferenceScreen) inflated;
            Preference targetScreen = rootScreen;
            targetScreen.q(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.e = false;
            // With a rootKey, only the nested screen with that key is installed. A key that is not
            // found, or that names a plain preference, fails the instanceof check and throws.
            if (rootKey != null) {
                targetScreen = rootScreen.J(rootKey);
                if (!(targetScreen instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey
                            + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen newScreen = (PreferenceScreen) targetScreen;
            PreferenceGroup oldScreen = X.g;
            boolean screenChanged;
            // Only a different screen replaces the installed one. Installing the same screen again
            // leaves screenChanged false, so no refresh message is posted.
            if (newScreen != oldScreen) {
                if (oldScreen != null) {
                    oldScreen.u();
                }
                X.g = newScreen;
                screenChanged = true;
            } else {
                screenChanged = false;
            }
            if (screenChanged && newScreen != null) {
                Z = true;
                // The hasMessages check keeps at most one pending message 1 in the queue, even if
                // A0 runs repeatedly.
                if (this.a0 && !c0.hasMessages(1)) {
                    c0.obtainMessage(1).sendToTarget();
                }
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(l());
            // Empty-string defaults mean no paired device. The summary prefers the saved name,
            // falls back to the id, and shows the none string when the id is empty. For example,
            // id "abc" with an empty name shows "abc".
            String pairedID = preferences.getString("setting_paired_id","");
            String pairedName = preferences.getString("setting_paired","");
            boolean shouldRemovePair = preferences.getBoolean("setting_should_rm_pair",false);
            Preference pairedPreference = X.g == null ? null
                    : X.g.J("setting_paired_id");
            SwitchPreference enablePairing = (SwitchPreference) (X.g == null ? null
                    : X.g.J("setting_allow_pair"));

            if (pairedPreference != null) {
                if (!pairedID.equals("")) {
                    if (pairedName.equals("")) {
                        pairedPreference.G(pairedID);
                    } else {
                        pairedPreference.G(pairedName);
                    }
                } else {
                    pairedPreference.G(this.z().getString(R.string.none));
                }
                // The listener captures these values now, so later preference changes are not seen
                // until the screen is rebuilt.
                pairedPreference.h_2 = new PairClickListener(this, pairedID,
                        shouldRemovePair, preferences, pairedPreference);
            }

            ListPreference exitPreference = (ListPreference) (X.g == null ? null
                    : X.g.J("setting_exit_app"));
            if (exitPreference != null) {
                Resources res = this.z();
                // With picture-in-picture the full exit choices are used; otherwise the old ones.
                // Entries and values come from paired arrays, so each label matches its stored
                // value by index.
                if (enablePiP) {
                    exitPreference.L(res.getStringArray(R.array.exit_entries));
                    exitPreference.W = this.z().getStringArray(R.array.exit_values);
                } else {
                    exitPreference.L(res.getStringArray(R.array.exit_old_entries));
                    exitPreference.W = this.z().getStringArray(R.array.exit_old_values);
                }
            }

            CheckBoxPreference showPlayerPreference = (CheckBoxPreference) (X.g == null ? null
                    : X.g.J("setting_show_player"));
            if (showPlayerPreference != null) {
                boolean isPremium = MainActivity.isPremium;
                // The entry is changed only when it differs from MainActivity.isPremium, which is
                // read once at build time. Building again with the same status triggers no refresh
                // calls.
                if (showPlayerPreference.r != isPremium) {
                    showPlayerPreference.r = isPremium;
                    showPlayerPreference.o(showPlayerPreference.H());
                    showPlayerPreference.n();
                }
            }
            SwitchPreferenceCompat keepEqualizerPreference = (SwitchPreferenceCompat) (X.g == null ? null
                    : X.g.J("setting_keep_equalizer"));
            if (keepEqualizerPreference != null) {
                boolean isPremium = MainActivity.isPremium;
                if (keepEqualizerPreference.r != isPremium) {
                    keepEqualizerPreference.r = isPremium;
                    keepEqualizerPreference.o(keepEqualizerPreference.H());
                    keepEqualizerPreference.n();
                }
            }

            Preference downloadPathPreference = X.g == null ? null
                    : X.g.J("setting_download_path");
            if (downloadPathPreference != null) {
                // On Android 11 (R) and later the HatVoiNhau folder is placed under the public
                // Downloads directory; on earlier versions it is at the external storage root. The
                // path is only shown as the summary.
                File downloadPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/HatVoiNhau") : new File(Environment.getExternalStorageDirectory()+"/HatVoiNhau");
                downloadPathPreference.G(downloadPath.getPath());
            }
        }
    }
}
