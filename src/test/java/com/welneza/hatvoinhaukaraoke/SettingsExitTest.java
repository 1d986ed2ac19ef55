/*
 * Covers the settings screen and the ways the app exits or goes to the background. launch turns on
 * picture-in-picture support and starts one song. open builds SettingsActivity and keeps its
 * fragment in f, which click reads rows from, so open must run before click. button presses a
 * button of the latest dialog and runs due looper tasks; exited checks that the activity is
 * finishing and that the service stopped itself. prefs is the store the settings screen reads, as
 * the paired summaries show.
 */
package com.welneza.hatvoinhaukaraoke;

import static android.app.AlertDialog.*;
import static android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import androidx.preference.*;
import net.hatvoinhau.player.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsExitTest {
    AppHarness app;
    MainActivity m;
    ContextWrapper ctx = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = b.s.j.a(ctx);
    b.s.f f;

    @After
    public void close() {
        // settingsRules and bootStart never launch, so app can be null.
        if (app != null) app.close();
        MainActivity.isPremium = false;
    }

    void pip(boolean on) {
        shadowOf(ctx.getPackageManager()).setSystemFeature(FEATURE_PICTURE_IN_PICTURE, on);
    }

    void launch() {
        pip(true);
        m = (app = new AppHarness("s1|Một|dash").launch()).main();
    }

    PreferenceGroup open(Intent i) {
        // setup runs the activity up to resume so the fragment exists; open(null) opens settings
        // without a start intent.
        f = (b.s.f) Robolectric.buildActivity(SettingsActivity.class, i).setup().get().getFragmentManager().findFragmentById(R.id.settings);
        return f.X.g;
    }

    void click(Preference p) {
        // Clicks the row at the preference's index in f.rows, as a tap on the list would.
        f.list.performItemClick(null, f.rows.indexOf(p), 0);
    }

    void button(int b) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
        // idleFor(0) runs tasks due now, so the effects of the button are in place before the next
        // assert.
        AppHarness.idleFor(0);
    }

    void exited() {
        assertTrue(m.isFinishing() && shadowOf(app.svc()).isStoppedBySelf());
    }

    void rules(boolean on, String paired) {
        pip(on);
        MainActivity.isPremium = on;
        var g = open(null);
        // With PiP and premium on, the exit list uses exit_entries, and with both off
        // exit_old_entries; the r flag of show_player and keep_equalizer follows on.
        assertArrayEquals(ctx.getResources().getStringArray(on ? R.array.exit_entries : R.array.exit_old_entries), ((ListPreference) g.J("setting_exit_app")).entries);
        assertEquals(on, g.J("setting_show_player").r && g.J("setting_keep_equalizer").r);
        var p = g.J("setting_paired_id");
        assertEquals(paired, p.summary);
        click(p);
        // In neither case does the row open a dialog: in one a removal is already pending, and in
        // the other no device is paired.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Settings for result 1001, unpair, Home; RESULT_OK sends rmp
    @Test
    public void settingsUnpair() {
        launch();
        prefs.edit().putString("setting_paired_id", "dev9").commit();
        m.findViewById(R.id.quality_settings).performClick();
        var r = shadowOf(m).getNextStartedActivityForResult();
        // Settings is opened for result with code 1001.
        assertEquals(1001, r.requestCode);
        var g = open(r.intent);
        // 15 rows are listed.
        assertEquals(15, f.list.getCount());
        var p = g.J("setting_paired_id");
        assertEquals("dev9", p.summary);
        assertTrue(g.J("setting_download_path").summary.toString().endsWith("Download/HatVoiNhau"));
        click(p);
        // Confirming unpair sets setting_should_rm_pair and the summary shows the no-pair text.
        button(BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("setting_should_rm_pair", false));
        assertEquals("Không có", p.summary);
        shadowOf(f.getActivity()).clickMenuItem(android.R.id.home);
        assertTrue(f.getActivity().isFinishing());
        // Waits for the hub to finish starting, so that the result handler can send on it.
        app.waitFor(() -> m.hubStartFuture != null && m.hubStartFuture.isDone());
        // -1 is RESULT_OK: with code 1001 it sends rmp with the device id and dev9, then clears
        // setting_should_rm_pair.
        shadowOf(m).callOnActivityResult(1001, -1, null);
        app.waitFor(() -> !prefs.getBoolean("setting_should_rm_pair", true));
        assertTrue(app.backend.invoked().contains("youTubePlayerDevicesHubs.rmp(\"" + m.deviceId + "\",\"dev9\")"));
    }

    // Settings rules: PiP exit choices, premium entries, paired summary, unpair rule
    @Test
    public void settingsRules() {
        prefs.edit().putString("setting_paired_id", "dev9").putString("setting_paired", "Tên").putBoolean("setting_should_rm_pair", true).commit();
        rules(true, "Tên");
        prefs.edit().putString("setting_paired_id", "").putBoolean("setting_should_rm_pair", false).commit();
        rules(false, "Không có");
    }

    // Back dialog buttons (PiP, background, exit); Back twice exits
    @Test
    public void backExits() {
        launch();
        m.onBackPressed();
        // The negative button of the Back dialog enters PiP and the positive button moves the task
        // back; 2100 ms between presses keeps each press separate.
        button(BUTTON_NEGATIVE);
        assertTrue(m.isInPictureInPictureMode());
        AppHarness.idleFor(2100);
        m.onBackPressed();
        button(BUTTON_POSITIVE);
        assertTrue(shadowOf(m).isTaskMovedToBack());
        AppHarness.idleFor(2100);
        m.onBackPressed();
        assertFalse(m.isFinishing());
        // A second Back within that window exits without the dialog; the dialog from the previous
        // press is still open, and its neutral button also finishes.
        m.onBackPressed();
        exited();
        shadowOf(m).resetIsFinishing();
        button(BUTTON_NEUTRAL);
        assertTrue(m.isFinishing());
    }

    // Home applies setting_exit_app
    @Test
    public void homeKey() {
        launch();
        for (String exit : "pip background exit".split(" ")) {
            prefs.edit().putString("setting_exit_app", exit).commit();
            // A close-system-dialogs broadcast with reason homekey applies setting_exit_app: pip
            // enters PiP, and the task is moved back after the pip case.
            m.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            AppHarness.idleFor(0);
            assertEquals(exit.equals("pip"), m.isInPictureInPictureMode());
            assertEquals(!exit.equals("pip"), shadowOf(m).isTaskMovedToBack());
        }
        exited();
    }

    // Boot starts MainActivity only when set
    @Test
    public void bootStart() {
        // false runs first, so a start left over from the true case cannot pass the false check.
        for (boolean on : new boolean[]{false, true}) {
            prefs.edit().putBoolean("setting_start_at_boot", on).commit();
            ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            AppHarness.idleFor(0);
            Intent i = shadowOf(ctx).getNextStartedActivity();
            assertEquals(on, i != null && i.getComponent().getClassName().endsWith(".MainActivity"));
        }
    }
}
