/*
 * Checks what the player screen shows: the session number, song, queue count, playlist and QR
 * code, the overlay visibility rules, the volume popup, the quality dialog and the song-choice web
 * popup. Each test launches two songs and waits for the first title. close resets the static
 * isPremium, which would otherwise carry into later tests. shown turns five views' visibility into
 * 1s and 0s in the order player number, song count, QR, banner, playlist, so "10100" means only
 * the player number and QR are visible.
 */
package com.welneza.hatvoinhaukaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.RadioButton;

import karaoke.player.helpers.WebAppInterface;
import net.hatvoinhau.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    AppHarness app;
    MainActivity m;

    @Before
    public void launch() {
        app = new AppHarness("s1|Bài Một|dash", "s2|Bài Hai|dash").launch();
        m = app.main();
        app.waitFor(() -> app.text(R.id.video_title).equals("Bài Một"));
    }

    @After
    public void close() {
        MainActivity.isPremium = false;
        app.close();
    }

    String shown() {
        String s = "";
        for (int id : new int[]{R.id.text_player_number, R.id.text_number_songs, R.id.layout_qr, R.id.layout_banner, R.id.text_playlist}) {
            s += m.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return s;
    }

    // Session, song, queue and QR code reach the screen, also after the background
    @Test
    public void screenInfo() {
        app.backend.queueSong("s3", "Bài Ba", "K", "dash");
        // Waits for the count ending in " 2", the playlist naming Bài Ba and the QR bitmap, since
        // all three arrive asynchronously.
        app.waitFor(() -> app.text(R.id.text_number_songs).endsWith(" 2") && app.text(R.id.text_playlist).contains("Bài Ba")
                && ((BitmapDrawable) m.qrImageView.getDrawable()).getBitmap() != null);
        assertEquals("000001", app.text(R.id.text_player_number));
        // In the background the song ends and the count changes: back in front, the screen shows both
        app.activity.pause();
        AppHarness.idleFor(181000);
        app.waitFor(() -> app.svc().songInfo.title.equals("Bài Hai") && app.svc().songInfo.songCount.equals("1"));
        app.activity.resume();
        assertEquals("Bài Hai", app.text(R.id.video_title));
        assertTrue(app.text(R.id.text_number_songs).endsWith(" 1"));
    }

    // Overlay rules: updateOverlayVisibility follows the settings, premium, the forced player and the banner
    @Test
    public void overlayRules() {
        SharedPreferences.Editor e = m.settings.prefs.edit();
        e.putBoolean("setting_show_player", false).putBoolean("setting_show_num_song", false).putBoolean("list_shown", false).commit();
        m.updateOverlayVisibility();
        // Not premium, with show_player, num_song and list_shown off: the player number and QR
        // still show.
        assertEquals("10100", shown());
        MainActivity.isPremium = true;
        m.bannerVisible = true;
        m.updateOverlayVisibility();
        // Premium with the banner visible: only the banner shows.
        assertEquals("00010", shown());
        m.songInfo.forceShowPlayer = true;
        m.bannerVisible = false;
        e.putBoolean("setting_show_qr", false).putBoolean("setting_show_num_song", true).putBoolean("list_shown", true).commit();
        m.updateOverlayVisibility();
        // forceShowPlayer brings back the player number even for premium, and with QR off, the
        // count and the list on, the result is "11001".
        assertEquals("11001", shown());
    }

    // The volume popup sets, keeps and mutes the volume and hides after 5 s
    @Test
    public void volumePopup() {
        m.findViewById(R.id.volume_button).performClick();
        assertTrue(m.volumePopup.isShowing());
        app.waitFor(() -> m.volumeSeekBar.getHeight() > 0);
        // A touch at half the bar's height sets 0.5, which is applied to the player, saved in
        // player_volume and shown as "50".
        m.volumeSeekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, m.volumeSeekBar.getHeight() / 2f, 0));
        assertEquals(0.5f, m.exoPlayer.getVolume(), 0);
        assertEquals(0.5f, m.settings.prefs.getFloat("player_volume", 1), 0);
        assertEquals("50", m.volumeText.getText().toString());
        View toggle = m.volumeView.findViewById(R.id.volume_on_off);
        // The toggle mutes to 0 and the bar to 0; a second click restores 0.5 and 50.
        toggle.performClick();
        assertEquals(0f, m.exoPlayer.getVolume(), 0);
        assertEquals(0, m.volumeSeekBar.getProgress());
        toggle.performClick();
        assertEquals(0.5f, m.exoPlayer.getVolume(), 0);
        assertEquals(50, m.volumeSeekBar.getProgress());
        // The popup is still open at 4900 ms of looper time and closed at 5000 ms.
        AppHarness.idleFor(4900);
        assertTrue(m.volumePopup.isShowing());
        AppHarness.idleFor(100);
        assertFalse(m.volumePopup.isShowing());
    }

    // The quality text opens the track dialog and the chosen height is shown
    @Test
    public void qualityDialog() {
        m.qualityText.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) d.findViewById(1)).setChecked(true);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> app.text(R.id.text_video_quality).equals("240p"));
    }

    // The Menu key and choose_song show the quicklist page with the appJSB bridge, which goes to no other site and grants it no capture
    @Test
    public void playlistPopup() {
        // The popup opens on the key's ACTION_UP.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(m.playlistPopup.isShowing());
        WebView w = m.playlistView.findViewById(R.id.webViewChooseSong);
        // The page URL carries the player number as its id.
        assertEquals("http://karaoke-host.example/quicklist?id=000001", shadowOf(w).getLastLoadedUrl());
        assertTrue(shadowOf(w).getJavascriptInterface("appJSB") instanceof WebAppInterface);
        // true blocks the load, so other hosts are kept out; false lets the quicklist host load.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://other.example/"));
        assertFalse(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://karaoke-host.example/list?id=000001"));
        String[] answer = {null};
        // An audio capture request from another origin must be denied.
        shadowOf(w).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse("http://other.example/");
            }

            public String[] getResources() {
                return new String[]{RESOURCE_AUDIO_CAPTURE};
            }

            public void grant(String[] resources) {
                answer[0] = "grant";
            }

            public void deny() {
                answer[0] = "deny";
            }
        });
        assertEquals("deny", answer[0]);
        m.playlistPopup.dismiss();
        // choose_song opens the same popup.
        m.findViewById(R.id.choose_song).performClick();
        assertTrue(m.playlistPopup.isShowing());
    }
}
