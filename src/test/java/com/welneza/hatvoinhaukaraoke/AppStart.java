/* The start command (README): runs the app in its host, Robolectric, against the backend stand-in. */
package com.welneza.hatvoinhaukaraoke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import net.hatvoinhau.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs under Robolectric with native graphics so that drawing the window produces real pixels; the
 * qualifiers fix a 960x540 dp landscape mdpi screen, where one dp is one pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Two queued songs as bar-separated strings whose first field is the song id; launch
        // returns an AppHarness, so the construction and launch chain into one expression.
        AppHarness app = new AppHarness("kXa01|Hát Với Nhau Mùa Xuân|dash", "kXa02|Đêm Lạnh|list").launch();
        // The title is filled in only after the first song's info arrives, so printing before this
        // wait would show empty fields.
        app.waitFor(() -> !app.text(R.id.video_title).isEmpty());
        System.out.println("Player number: " + app.text(R.id.text_player_number));
        System.out.println("Title:         " + app.text(R.id.video_title));
        System.out.println("Song count:    " + app.text(R.id.text_number_songs));
        System.out.println("Quality:       " + app.text(R.id.text_video_quality));

        // Draws the whole decor view at its laid-out size; Bitmap.createBitmap rejects a zero
        // width or height, so this relies on the activity having been laid out.
        View root = app.main().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the encoder ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot:    " + out.getAbsolutePath());
        app.close();
    }
}
