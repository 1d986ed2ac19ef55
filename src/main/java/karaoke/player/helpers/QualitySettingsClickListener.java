/*
 * The settings button: opens SettingsActivity for result 1001 (handled in onActivityResult).
 */
package karaoke.player.helpers;

import android.content.Intent;
import android.view.View;

import com.welneza.hatvoinhaukaraoke.MainActivity;
import com.welneza.hatvoinhaukaraoke.SettingsActivity;

public class QualitySettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public QualitySettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity starts SettingsActivity, not this listener, so the result comes back to the
        // activity, and request code 1001 is how onActivityResult picks this result out from the
        // others.
        this.activity.startActivityForResult(new Intent(this.activity, SettingsActivity.class), 1001);
    }
}
