/*
 * Picks the saved videos (.mp4) for DownloadStateTask.
 */
package karaoke.player.helpers;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The task passed to the constructor is not kept; a name is accepted by its suffix alone, with
 * case counted, so "a.MP4" is left out.
 */
public class VideoFileFilter implements FilenameFilter {
    public VideoFileFilter(MainActivity.DownloadStateTask task) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".mp4");
    }
}
