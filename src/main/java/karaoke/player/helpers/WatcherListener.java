/*
 * Home pressed: apply the exit setting (pip, background or exit).
 */
package karaoke.player.helpers;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class WatcherListener {
    public final MainActivity activity;

    public WatcherListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onHomePressed() {
        MainActivity.handleExitSetting(this.activity);
    }
}
