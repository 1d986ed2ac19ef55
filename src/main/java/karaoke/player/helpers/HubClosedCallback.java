/*
 * The device hub connection closed: connect again (a new connection through connectHub) on a new
 * thread 15 s later, like PlayerService does for the player hub.
 */
package karaoke.player.helpers;

import android.os.Handler;
import android.os.Looper;

import com.github.signalr4j.client.hubs.HubConnection;
import com.welneza.hatvoinhaukaraoke.MainActivity;

public class HubClosedCallback implements Runnable {
    public final MainActivity activity;

    public HubClosedCallback(MainActivity activity, HubConnection connection) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.connectHub(activity);
                    }
                }).start();
            }
        }, 15 * 1000);
    }
}
