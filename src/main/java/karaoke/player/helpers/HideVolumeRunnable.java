/*
 * Closes the volume popup; posted 5 s after the last volume action.
 */
package karaoke.player.helpers;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class HideVolumeRunnable implements Runnable {
    public final MainActivity activity;

    public HideVolumeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.volumePopup.dismiss();
    }
}
