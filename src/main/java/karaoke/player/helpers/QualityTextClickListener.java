/*
 * The quality text: opens the track selection dialog.
 */
package karaoke.player.helpers;

import android.view.View;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class QualityTextClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public QualityTextClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The whole dialog is built by the activity, which holds the player; the tapped view is
        // not used here.
        this.activity.showQualityDialog();
    }
}
