/*
 * Checks start-up paths and the service lifecycle: a normal launch that plays the first song, the
 * route to NoConnectActivity when there is no network, moving to the next song by button, media
 * key, media session or song end, and how PlayerService stops and restarts through its broadcast
 * receivers. Each test builds its own AppHarness, so close always has one; noNetwork never
 * launches it. title waits for the shown title, session calls a media session callback by name,
 * and cls returns the class an intent targets.
 */
package com.welneza.hatvoinhaukaraoke;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import net.hatvoinhau.player.R;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    AppHarness app;
    /**
     * The Robolectric application, used to reach system services and the shadow records of started
     * activities, services and broadcasts.
     */
    Application ctx = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        app.close();
    }

    // Launch with a network shows the player screen and the first song plays
    @Test
    public void launchPlaysFirstSong() {
        app = new AppHarness("a1|Bài Một|dash", "a2|Bài Hai|list").launch();
        app.waitFor(() -> app.text(R.id.video_title).equals("Bài Một"));
        // The first session's player number shows zero-padded to six digits.
        assertEquals("000001", app.text(R.id.text_player_number));
        assertTrue(app.main().serviceBound);
        // The activity plays through the same player object as the bound service.
        assertEquals(app.svc().player, app.main().exoPlayer);
        // The first call on the player hub must be createConnect, before any other method of that
        // hub.
        assertTrue(app.backend.invoked().stream().filter(i -> i.startsWith("youTubePlayerHubs.")).findFirst().get().startsWith("youTubePlayerHubs.createConnect"));
    }

    void title(String t) {
        app.waitFor(() -> app.text(R.id.video_title).equals(t));
    }

    void session(String m) {
        // Calls the named method, such as onNext, on the framework callback stub held by the media
        // session, as an outside controller would, then idles the main looper so that any work it
        // posted runs before the caller asserts.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(PlayerService.mediaSession.a.s, "mCbStub"), m,
                from(String.class, ""), from(int.class, 0), from(int.class, 0));
        ShadowLooper.idleMainLooper();
    }

    String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    // No network -> NoConnectActivity; Back asks and closes; Reconnect schedules MainActivity
    @Test
    public void noNetwork() {
        // No songs and no launch: this test creates MainActivity itself after the network is
        // removed.
        app = new AppHarness();
        // With a null active network, MainActivity finishes during create and starts
        // NoConnectActivity.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
        assertEquals(NoConnectActivity.class.getName(), cls(shadowOf(ctx).getNextStartedActivity()));
        NoConnectActivity n = Robolectric.buildActivity(NoConnectActivity.class).setup().get();
        n.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thoát ứng dụng?", shadowOf(d).getMessage());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(n.isFinishing());
        // The Reconnect button calls System.exit; this manager allows every permission but throws
        // on checkExit, so the exit becomes a SecurityException the test can expect and the test
        // JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            assertThrows(SecurityException.class, () -> n.findViewById(R.id.buttonReconect).performClick());
        } finally {
            // Restored in finally so that later tests run without the manager.
            System.setSecurityManager(null);
        }
        // Before exiting, Reconnect schedules an alarm whose pending intent starts MainActivity.
        assertEquals(MainActivity.class.getName(), cls(shadowOf(shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent()));
    }

    // Sessioninfo retry off the main thread, also after an empty answer; next button -> playlink; media key on an empty queue -> error, retry in 5 s -> fallback; session skip
    @Test
    public void nextSong() {
        app = new AppHarness("a1|A1|dash", "d2|D2|decode");
        // The first two sessioninfo requests fail; serviceCreateMillis below 3000 shows that the
        // retries do not hold up creating the service.
        app.backend.failSessionInfo(2);
        app.launch().main().findViewById(R.id.next_song).performClick();
        assertTrue(app.serviceCreateMillis < 3000);
        title("D2");
        // d2 has the decode field, and loading it calls playlink on the backend.
        assertTrue(app.backend.invoked().contains("playlink(d2)"));
        // The queue is now empty, so the next-song key shows the error toast.
        app.main().onKeyUp(KeyEvent.KEYCODE_MEDIA_NEXT, null);
        assertEquals("Đã có lỗi xảy ra", ShadowToast.getTextOfLatestToast());
        app.backend.queueSong("d3", "D3", "k", "decode");
        // With d3 queued and decode_data cleared, the retry 5 s later plays D3 without calling
        // playlink(d3).
        app.svc().settings.preferences.edit().putString("decode_data", "").commit();
        AppHarness.idleFor(5000);
        title("D3");
        assertFalse(app.backend.invoked().contains("playlink(d3)"));
        app.backend.queueSong("a4", "A4", "k", "list");
        // onNext from the media session skips to the newly queued A4.
        session("onNext");
        title("A4");
    }

    // Play/pause by media keys and media session; song end -> next song
    @Test
    public void playPause() {
        app = new AppHarness("a1|A1|dash", "a2|A2|progressive").launch();
        // Each key and session call is checked by p.o(), which must alternate false, true, false,
        // true.
        d.c.a.a.c2 p = app.main().exoPlayer;
        app.main().onKeyUp(KeyEvent.KEYCODE_MEDIA_PAUSE, null);
        assertFalse(p.o());
        app.main().onKeyUp(KeyEvent.KEYCODE_MEDIA_PLAY, null);
        assertTrue(p.o());
        app.main().onKeyUp(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, null);
        assertFalse(p.o());
        app.main().onKeyUp(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, null);
        assertTrue(p.o());
        session("onPause");
        assertFalse(p.o());
        session("onPlay");
        assertTrue(p.o());
        // 181 s of looper time lets A1 end, and the next song, A2, follows.
        AppHarness.idleFor(181000);
        title("A2");
    }

    // onTaskRemoved when paused; stop receiver -> onDestroy stops the hub, without restart; restart_service -> restart receiver starts it
    @Test
    public void serviceStopRestart() throws Exception {
        app = new AppHarness("a1|A1|dash").launch();
        SharedPreferences p = app.svc().settings.preferences;
        org.robolectric.shadows.ShadowApplication s = shadowOf(ctx);
        // After f(false) on the player, onTaskRemoved stops the service itself and clears
        // service_running.
        app.main().exoPlayer.f(false);
        app.svc().onTaskRemoved(null);
        assertTrue(shadowOf(app.svc()).isStoppedBySelf());
        assertFalse(p.getBoolean("service_running", true));
        // The stop receiver clears restart_service and stops PlayerService.
        new PlayerService.StopServiceBroadcastReceiver().onReceive(ctx, null);
        assertFalse(p.getBoolean("restart_service", true));
        assertEquals(PlayerService.class.getName(), cls(s.getNextStoppedService()));
        // Set back to true so the destroy below can be seen clearing it.
        p.edit().putBoolean("service_running", true).commit();
        com.github.signalr4j.client.hubs.HubConnection hub = app.svc().hubConnection;
        app.service.destroy();
        assertFalse(p.getBoolean("service_running", true));
        // The hub disconnects on destroy; after 15 s of looper time and a short real sleep the
        // service still holds the same connection object, so no reconnect was started.
        app.waitFor(() -> hub.getState() == com.github.signalr4j.client.ConnectionState.Disconnected);
        AppHarness.idleFor(15000);
        Thread.sleep(300);
        assertSame(hub, app.svc().hubConnection);
        p.edit().putBoolean("restart_service", true).commit();
        // With restart_service on, onDestroy sends a broadcast to RestartServiceBroadcastReceiver.
        app.svc().onDestroy();
        java.util.List<Intent> b = s.getBroadcastIntents();
        assertEquals(PlayerService.RestartServiceBroadcastReceiver.class.getName(), cls(b.get(b.size() - 1)));
        // Cleared so getNextStartedService returns only the start made by the receiver.
        s.clearStartedServices();
        new PlayerService.RestartServiceBroadcastReceiver().onReceive(ctx, null);
        assertEquals(PlayerService.class.getName(), cls(s.getNextStartedService()));
    }
}
