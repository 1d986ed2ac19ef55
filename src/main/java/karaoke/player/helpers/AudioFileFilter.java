/*
 * Picks the saved audio files (.m4a) for DownloadStateTask.
 */
package karaoke.player.helpers;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import java.io.File;
import java.io.FilenameFilter;

public class AudioFileFilter implements FilenameFilter {
    /**
     * The task argument is not kept; the filter has no state.
     */
    public AudioFileFilter(MainActivity.DownloadStateTask task) {
    }

    @Override
    public boolean accept(File dir, String name) {
        // Case-sensitive suffix test: "song.m4a" passes, "song.M4A" does not.
        return name.endsWith(".m4a");
    }
}
