package com.welneza.hatvoinhaukaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import net.hatvoinhau.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    AppHarness app;

    @After
    public void close() {
        app.close();
    }

    // Job 1 and 3: launch with a network shows the player screen and the first song plays
    @Test
    public void launchPlaysFirstSong() {
        app = new AppHarness("a1|Bài Một|dash", "a2|Bài Hai|list").launch();
        app.waitFor(() -> app.text(R.id.video_title).equals("Bài Một"));
        assertEquals("000001", app.text(R.id.text_player_number));
        assertTrue(app.main().serviceBound);
        assertEquals(app.svc().player, app.main().exoPlayer);
        assertTrue(app.backend.invoked().get(0).startsWith("youTubePlayerHubs.createConnect"));
    }
}
