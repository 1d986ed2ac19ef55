/*
 * Watches the system's close-dialogs broadcast to learn that the user left the app with Home.
 * MainActivity registers `receiver` on `context` with `filter` while it is resumed.
 */
package karaoke.player.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class BroadcastWatcher {
    public Context context;
    public IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    public WatcherListener listener;
    public WatchReceiver receiver;

    public BroadcastWatcher(MainActivity activity) {
        this.context = activity;
    }

    public class WatchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                listener.onHomePressed();
            }
        }
    }
}
