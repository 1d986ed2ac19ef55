/*
 * Audio-only download: shows progress, then copies the finished file into the audio folder under
 * audioFilename off the main thread; at the end clears the temp folder, hides the progress, toasts.
 */
package karaoke.player.helpers;

import android.widget.Toast;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AudioDownloadListener implements d.d.a.e {
    public final MainActivity activity;
    public final String audioFilename;
    public final String videoId;

    public AudioDownloadListener(MainActivity activity, String audioFilename, String videoId) {
        this.activity = activity;
        this.audioFilename = audioFilename;
        this.videoId = videoId;
    }

    @Override
    public void onProgress(int percent) {
        showProgress(activity, percent);
    }

    @Override
    public void onComplete(final File file) {
        new Thread(() -> {
            boolean saved;
            try {
                Files.copy(file.toPath(), new File(activity.getAudioDirectory(), audioFilename).toPath(), StandardCopyOption.REPLACE_EXISTING);
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            final boolean ok = saved;
            activity.runOnUiThread(() -> finish(activity, ok));
        }).start();
    }

    @Override
    public void onError(Exception error) {
        error.printStackTrace();
        finish(activity, false);
    }

    public static void showProgress(MainActivity activity, int percent) {
        activity.progressView.setValue(percent);
        activity.downloadProgressText.setText(percent + "%");
    }

    /** The end of a download, saved or failed (shared with VideoDownloadListener). */
    public static void finish(MainActivity activity, boolean saved) {
        MainActivity.clearDownloadFolder(activity);
        activity.hideLoadingState();
        Toast.makeText(activity, saved ? "Tải về thành công" : "Tải về thất bại", Toast.LENGTH_SHORT).show();
    }
}
