/* Player hub "updateList": keeps the playlist HTML in the service's songInfo and passes it to the activity. */
package app.player.support;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.welneza.hatvoinhaukaraoke.PlayerService;

public class UpdateListHandler implements SubscriptionHandler1<String> {
    public final PlayerService service;

    public UpdateListHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run(String list) {
        // songInfo is written and the broadcast sent in one main-thread step, so the service's
        // copy matches what the activity is told.
        new Handler(Looper.getMainLooper()).post(() -> {
            // With no songInfo yet, nothing is stored, but the activity is still told.
            if (service.songInfo != null) {
                // A null list is stored as an empty string, the same rule ActivityReceiver
                // applies; the broadcast below still carries the raw null.
                service.songInfo.playlistHtml = list == null ? "" : list;
            }
            Intent intent = new Intent("com.hvn.player.receiver.activity");
            intent.putExtra("message", "updateList");
            intent.putExtra("list", list);
            LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
        });
    }
}
