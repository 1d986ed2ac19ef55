/* Player hub "toggleShowList": tells the activity to show or hide its playlist. */
package app.player.support;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.signalr4j.client.hubs.SubscriptionHandler;
import com.welneza.hatvoinhaukaraoke.PlayerService;

public class ToggleShowListHandler implements SubscriptionHandler {
    public final PlayerService service;

    public ToggleShowListHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Posted to the main looper like the other hub handlers, so the broadcast is sent from the
        // main thread whatever thread the hub used.
        new Handler(Looper.getMainLooper()).post(() -> {
            // ActivityReceiver matches this action; the toggleShowList message carries no value,
            // so the receiver flips its saved list_shown flag itself.
            Intent intent = new Intent("com.hvn.player.receiver.activity");
            intent.putExtra("message", "toggleShowList");
            LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
        });
    }
}
