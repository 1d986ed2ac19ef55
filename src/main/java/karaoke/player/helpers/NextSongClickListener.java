/*
 * The next button: asks the bound PlayerService for the next song.
 */
package karaoke.player.helpers;

import android.view.View;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class NextSongClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NextSongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.serviceBound && this.activity.playerService != null) {
            this.activity.playerService.requestPlayback();
        }
    }
}
