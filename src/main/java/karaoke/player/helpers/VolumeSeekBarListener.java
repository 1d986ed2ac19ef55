/*
 * The volume popup's seek bar (0..100): sets the player's volume, keeps it as player_volume, shows
 * it in the text and the icons, and restarts the popup's 5 s hide.
 */
package karaoke.player.helpers;

import android.widget.ImageButton;
import android.widget.SeekBar;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import net.hatvoinhau.player.R;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final ImageButton volumeButton;
    public final ImageButton volumeToggle;

    public VolumeSeekBarListener(MainActivity activity, ImageButton volumeButton, ImageButton volumeToggle) {
        this.activity = activity;
        this.volumeButton = volumeButton;
        this.volumeToggle = volumeToggle;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar's 0..100 becomes a volume from 0.0 to 1.0; for example, a progress of 35
        // gives 0.35.
        float volume = progress / 100f;
        // Before the service is bound there is no player, but the value is still saved below.
        if (this.activity.exoPlayer != null) {
            this.activity.exoPlayer.r0(volume);
        }
        // fromUser is not checked, so every change reported here is saved; apply writes to disk in
        // the background.
        this.activity.settings.prefs.edit().putFloat("player_volume", volume).apply();
        this.activity.volumeText.setText(String.valueOf(progress));
        // Only a progress of exactly 0 shows the muted icon, and 1 already shows the volume icon.
        int icon = progress == 0 ? R.drawable.ic_volume_off : R.drawable.ic_volume_up;
        this.volumeButton.setImageResource(icon);
        this.volumeToggle.setImageResource(icon);
        // Removing the callback before posting it again keeps a single pending hide, so dragging
        // the bar pushes the hide 5 s past the last change.
        this.activity.uiHandler.removeCallbacks(this.activity.hideControlsRunnable);
        this.activity.uiHandler.postDelayed(this.activity.hideControlsRunnable, 5000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
