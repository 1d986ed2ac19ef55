/*
 * The QR code of the list address: a tap opens the same list on screen, the playlist popup.
 */
package karaoke.player.helpers;

import android.view.View;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class QrClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public QrClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPlaylist(view);
    }
}
