/* Player hub "updateNumberVideo": keeps the number of queued songs in the service's songInfo and passes it to the activity. */
package app.player.support;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.welneza.hatvoinhaukaraoke.PlayerService;

public class UpdateNumberVideoHandler implements SubscriptionHandler1<Integer> {
    public final PlayerService service;

    public UpdateNumberVideoHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run(Integer count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // With no songInfo yet, the count is not stored but is still broadcast.
            if (service.songInfo != null) {
                // Stored as text, so a count of 3 becomes "3"; ActivityReceiver builds the same
                // string from the int extra.
                service.songInfo.songCount = String.valueOf(count);
            }
            Intent intent = new Intent("com.hvn.player.receiver.activity");
            intent.putExtra("message", "updateNumberVideo");
            // Sent as a primitive int; the receiver reads it with getIntExtra and default 0, which
            // it only uses when the extra is absent.
            intent.putExtra("count", count.intValue());
            LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
        });
    }
}
