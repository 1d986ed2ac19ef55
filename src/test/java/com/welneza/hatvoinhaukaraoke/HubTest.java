/*
 * Drives the app's two SignalR hubs from the backend side. pushPlayer sends commands on the player
 * hub and pushDevices on the devices hub, while calls counts the invocations the app sent back,
 * matched by prefix against the backend's log. Each test launches two songs and closes the harness
 * afterwards. hubsReconnect replaces app.backend partway through, so its counts start again from
 * zero.
 */
package com.welneza.hatvoinhaukaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.github.signalr4j.client.ConnectionState.Disconnected;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.github.signalr4j.client.hubs.HubConnection;

import backend.BackendStandIn;

import d.c.a.a.c2;
import net.hatvoinhau.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * Log entries are the hub name, a dot, the method and its arguments, e.g.
     * youTubePlayerHubs.getVolume("ph",0.25).
     */
    static final String P = "youTubePlayerHubs.", D = "youTubePlayerDevicesHubs.";
    AppHarness app;
    SharedPreferences prefs;

    @Before
    public void launch() {
        app = new AppHarness("h1|Một|dash", "h2|Hai|dash").launch();
        prefs = app.main().settings.prefs;
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * Matching is by prefix, so calls(D + "ccn") counts every ccn whatever its arguments, while a
     * full call string counts only exact matches.
     */
    long calls(String prefix) {
        return app.backend.invoked().stream().filter(s -> s.startsWith(prefix)).count();
    }

    // Each player hub command reaches the player, the kept volume and the screen
    @Test
    public void playerHubCommands() {
        c2 p = app.svc().player;
        app.backend.pushPlayer("pauseVideo");
        // Commands arrive on the hub connection's thread, so each effect is awaited rather than
        // asserted at once.
        app.waitFor(() -> !p.o());
        app.backend.pushPlayer("playVideo");
        app.waitFor(p::o);
        app.backend.pushPlayer("nextVideo");
        app.waitFor(() -> app.text(R.id.video_title).equals("Hai"));
        app.backend.pushPlayer("toggleShowList");
        // updateNumberVideo makes the count text end in " 7", and updateList strips markup, so
        // "<b>Ba</b>" shows as "Ba".
        app.backend.pushPlayer("updateNumberVideo", 7);
        app.backend.pushPlayer("updateList", "<b>Ba</b>");
        app.waitFor(() -> app.text(R.id.text_playlist).equals("Ba") && app.text(R.id.text_number_songs).endsWith(" 7"));
        // After toggleShowList the playlist text is GONE, although its content was still updated.
        assertEquals(View.GONE, app.main().findViewById(R.id.text_playlist).getVisibility());
        // 0.25 goes to the player, the saved player_volume preference and the seek bar, which
        // shows it as 25.
        app.backend.pushPlayer("updateVolume", 0.25f);
        app.waitFor(() -> p.getVolume() == 0.25f);
        assertEquals(0.25f, prefs.getFloat("player_volume", 1), 0);
        assertEquals(25, app.main().volumeSeekBar.getProgress());
        // getVolume answers on the player hub with the caller id it was given and the current
        // volume.
        app.backend.pushPlayer("getVolume", "ph");
        app.waitFor(() -> calls(P + "getVolume(\"ph\",0.25)") == 1);
    }

    // ccn with the device id; rqp follows setting_allow_pair; rsp keeps and rsr drops only the paired device
    @Test
    public void pairing() {
        app.waitFor(() -> calls(D + "ccn") == 1);
        // The first %s is the phone id and the second is the accept flag, so String.format(rsp,
        // "ph1", true) gives rsp("ph1","<deviceId>","<model>",true).
        String id = app.main().deviceId, rsp = D + "rsp(\"%s\",\"" + id + "\",\"" + Build.MODEL + "\",%s)";
        assertEquals(1, calls(D + "ccn(\"" + id + "\")"));
        // setting_allow_pair has not been set yet, and the request is accepted; the phone's name
        // is kept in setting_paired.
        app.backend.pushDevices("rqp", id, "ph1", "Phone 1");
        app.waitFor(() -> calls(String.format(rsp, "ph1", true)) == 1);
        assertEquals("Phone 1", prefs.getString("setting_paired", ""));
        prefs.edit().putBoolean("setting_allow_pair", false).commit();
        // rsr names ph2, which is not the paired device, so ph1 stays.
        app.backend.pushDevices("rsr", id, "ph2", "Phone 2");
        app.backend.pushDevices("rqp", id, "ph2", "Phone 2");
        // With pairing turned off, rqp is answered false and the stored pair is still ph1.
        app.waitFor(() -> calls(String.format(rsp, "ph2", false)) == 1);
        assertEquals("ph1", prefs.getString("setting_paired_id", ""));
        // rsr for the paired ph1 removes both setting_paired_id and setting_paired.
        app.backend.pushDevices("rsr", id, "ph1", "Phone 1");
        app.waitFor(() -> !prefs.contains("setting_paired_id") && !prefs.contains("setting_paired"));
        // An incoming rsp with true stores ph3 as the paired id.
        app.backend.pushDevices("rsp", id, "ph3", "Phone 3", true);
        app.waitFor(() -> "ph3".equals(prefs.getString("setting_paired_id", "")));
    }

    // After the server drops, both hubs connect to it again 15 s after their connection closes
    @Test
    public void hubsReconnect() throws Exception {
        app.waitFor(() -> calls(D + "ccn") == 1);
        // Reads the private mConnection of the service's hub proxy and of the activity's hub proxy
        // by reflection, to watch their states.
        HubConnection a = getField(app.svc().hubProxy, "mConnection"), b = getField(app.main().hubProxy, "mConnection");
        app.backend.stop();
        // A newly started backend has an empty log, so the counts below see only calls made after
        // the drop.
        app.backend = BackendStandIn.start();
        // The keep-alive timeout (20 s) finds the dropped streams
        for (int i = 0; i < 1500 && !(a.getState() == Disconnected && b.getState() == Disconnected); i++) Thread.sleep(20);
        // Advances looper time to 14.9 s, 100 ms short of the reconnect delay; the real sleep then
        // gives any early reconnect time to show before the zero check.
        AppHarness.idleFor(14900);
        Thread.sleep(500);
        assertTrue(calls(P + "createConnect") == 0 && calls(D + "ccn") == 0);
        // The last 100 ms crosses 15 s, so both hubs connect again, and the paused-player check
        // shows commands arrive over the new connection.
        AppHarness.idleFor(100);
        app.waitFor(() -> calls(P + "createConnect") == 1 && calls(D + "ccn") == 1);
        app.backend.pushPlayer("pauseVideo");
        app.waitFor(() -> !app.svc().player.o());
    }
}
