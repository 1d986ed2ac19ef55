/*
 * The activity's binding to PlayerService: hands the service, its player and the PlayerView to the
 * activity, and makes activity and service share one songInfo.
 */
package karaoke.player.helpers;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welneza.hatvoinhaukaraoke.MainActivity;
import com.welneza.hatvoinhaukaraoke.PlayerService;

public class PlayerServiceConnection implements ServiceConnection {
    public final MainActivity activity;

    public PlayerServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MainActivity activity = this.activity;
        PlayerService service = ((PlayerService.LocalBinder) binder).getService();
        activity.playerService = service;
        activity.exoPlayer = service.player;
        activity.playerView.setPlayer(service.player);
        activity.serviceBound = true;
        if (service.songInfo != null) {
            // A new activity of a running service: show its session and song
            activity.songInfo = service.songInfo;
            activity.updateSongInfo();
            activity.updateOverlayVisibility();
            if (!activity.songInfo.sessionId.equals("")) {
                ((ActivityReceiver) activity.activityReceiver).startHub();
            }
        } else {
            service.songInfo = activity.songInfo;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.serviceBound = false;
    }
}
