/*
 * The mute button of the volume popup: mutes (volume and seek bar 0, player_volume kept) or
 * restores player_volume. VerticalSeekBar tells its listener only of touches, so this sets the
 * player, text and icons itself.
 */
package karaoke.player.helpers;

import android.view.View;
import android.widget.ImageButton;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import net.hatvoinhau.player.R;

public class VolumeToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VolumeToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        boolean mute = activity.volumeSeekBar.getProgress() > 0;
        float volume = mute ? 0f : activity.settings.prefs.getFloat("player_volume", 1f);
        int progress = Math.round(volume * 100);
        if (activity.exoPlayer != null) {
            activity.exoPlayer.r0(volume);
        }
        activity.volumeSeekBar.setProgress(progress);
        activity.volumeText.setText(String.valueOf(progress));
        int icon = progress == 0 ? R.drawable.ic_volume_off : R.drawable.ic_volume_up;
        ((ImageButton) view).setImageResource(icon);
        ((ImageButton) activity.findViewById(R.id.volume_button)).setImageResource(icon);
        activity.uiHandler.removeCallbacks(activity.hideControlsRunnable);
        activity.uiHandler.postDelayed(activity.hideControlsRunnable, 5000L);
    }
}
