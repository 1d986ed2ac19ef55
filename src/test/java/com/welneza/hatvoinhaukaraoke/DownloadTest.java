/*
 * Exercises the download button on a launched app from end to end: the permission request, the
 * quality dialog, the interstitial ad, joining the cached video and audio tracks into one saved
 * file, and the error toast when there is nothing to download. Setup launches two songs and waits
 * until songInfo points at d1, so every test starts from the first song. It also keeps the cache
 * directory, where tracks are registered and whose emptiness is checked afterwards. formatRules
 * calls findMp4Format and downloadMedia directly, without the dialog.
 */
package com.welneza.hatvoinhaukaraoke;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaExtractor.addTrack;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.media.MediaFormat;
import android.widget.*;
import d.c.a.a.b1;
import d.c.a.a.r2.x0.m.*;
import java.io.File;
import java.util.List;
import net.hatvoinhau.player.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    AppHarness app;
    MainActivity m;
    File cache;

    @Before
    public void start() {
        app = new AppHarness("d1|Tình & Mơ|dash", "d2|Hai|progressive").launch();
        m = app.main();
        // launch can return before the first song's info is set, and the button acts on the
        // current song, so this waits for d1.
        app.waitFor(() -> "d1".equals(m.songInfo.videoId));
        cache = m.getCacheDirectory(m);
    }

    @After
    public void close() {
        app.close();
    }

    // Permission, dialog, ad, video+audio joined, saved; no MP4 representation; no manifest
    @Test
    public void downloadVideo() {
        ImageButton button = m.findViewById(R.id.button_download);
        button.performClick();
        // Without storage permission, the first click only asks for it with request code 102 and
        // opens no dialog.
        var q = shadowOf(m).getLastRequestedPermission();
        assertEquals(102, q.requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(m.getApplication()).grantPermissions(q.requestedPermissions);
        // Registers one video and one audio track at the cache paths the download writes,
        // d1_video.mp4 and d1_audio.m4a, so joining them finds both.
        addTrack(toDataSource(cache + "/d1_video.mp4"), MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[64]);
        addTrack(toDataSource(cache + "/d1_audio.m4a"), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[64]);
        button.performClick();
        var d = ShadowAlertDialog.getLatestAlertDialog();
        RadioGroup g = d.findViewById(R.id.radiogroup_download);
        // The label of row 5 ends in "B)" only once its size has been fetched, so this wait means
        // the sizes are filled in; the 720 row then reads 820 kB.
        app.waitFor(() -> ((RadioButton) g.getChildAt(5)).getText().toString().endsWith("B)"));
        assertEquals("Cao 720p (820 kB)", ((RadioButton) g.findViewById(R.id.quality_720)).getText().toString());
        assertEquals("Tình & Mơ", ((EditText) d.findViewById(R.id.et_download_name)).getText().toString());
        // Visibility 0 is VISIBLE: the not-premium note shows because isPremium is false.
        assertEquals(0, d.findViewById(R.id.text_download_not_premium).getVisibility());
        // Keeps the current ad so that assertNotSame can prove confirming the dialog replaced it.
        var ad = m.interstitialAd;
        // -1 is BUTTON_POSITIVE, which starts the download.
        d.getButton(-1).performClick();
        AppHarness.idleFor(0);
        assertEquals(0, m.downloadProgressLayout.getVisibility());
        assertNotSame(ad, m.interstitialAd);
        // A click while a download runs only shows the toast and starts nothing new.
        button.performClick();
        assertEquals("Đang tải...", ShadowToast.getTextOfLatestToast());
        app.waitFor(() -> !m.downloading);
        assertTrue(new File(m.getVideoDirectory(), "Tình & Mơ (d1).mp4").length() > 0);
        // 8 is GONE: once the download ends, the progress layout hides and the cache holds no
        // files, so the temporary tracks were removed.
        assertEquals(8, m.downloadProgressLayout.getVisibility());
        assertEquals(0, cache.list().length);
        // The state task is run by hand, and the wait shows that it sets the check icon once the
        // saved file exists.
        m.new DownloadStateTask(button).execute();
        app.waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.ic_check_circle);
        // Clears every set reached from the player's current manifest, so d1 has nothing left to
        // download and the next click shows the error toast.
        for (a_2 set : ((c_2) m.exoPlayer.J().n(m.exoPlayer.P(), m.exoPlayer.a).d_4).c(0).c) set.c.clear();
        button.performClick();
        assertEquals("Không thể tải video này", ShadowToast.getTextOfLatestToast());
        // The next toast has the same text, so it is reset first; otherwise the old toast would
        // satisfy the check.
        ShadowToast.reset();
        m.findViewById(R.id.next_song).performClick();
        // After the next song loads, the button is back to the download icon; d2 has no manifest,
        // so a click gives the same error.
        app.waitFor(() -> "d2".equals(m.songInfo.videoId) && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.ic_file_download);
        button.performClick();
        assertEquals("Không thể tải video này", ShadowToast.getTextOfLatestToast());
    }

    // Download rules: findMp4Format, radio id -> height (128 audio)
    @Test
    public void formatRules() throws Exception {
        String u = "http://service.example/media/d1/";
        // v is the 360 mp4 entry; the first entry also has 360 and a URL ending in .mp4 but a webm
        // type, so findMp4Format(r, 360) returning v shows the match goes by type, not URL.
        j v = new j(new b1("video/mp4", 360, 0), List.of(new b_2(u + "360.mp4")));
        j a = new j(new b1("audio/mp4", -1, 0), List.of(new b_2(u + "audio.m4a")));
        List<j> r = List.of(new j(new b1("video/webm", 360, 0), List.of(new b_2(u + "240.mp4"))), v, a);
        assertSame(v, m.findMp4Format(r, 360));
        assertSame(a, m.findMp4Format(r, -1));
        // No entry has 720, so the result is null.
        assertNull(m.findMp4Format(r, 720));
        // quality_128 picks the audio-only download; "&amp;" in the title becomes "&" in the saved
        // name "A & B (d1).m4a", and the wait runs until the file reaches 100000 bytes.
        MainActivity.downloadMedia(m, "d1", "A &amp; B", r, R.id.quality_128, 0);
        File f = new File(m.getAudioDirectory(), "A & B (d1).m4a");
        app.waitFor(() -> f.length() == 100000);
    }
}
