/*
 * The download button: opens the download dialog of the current song.
 */
package karaoke.player.helpers;

import android.view.View;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class DownloadButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DownloadButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDownloadDialog();
    }
}
