/* Player hub "updateVolume": sets the player's volume, keeps it as player_volume and tells the activity. */
package app.player.support;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.welneza.hatvoinhaukaraoke.PlayerService;

public class UpdateVolumeHandler implements SubscriptionHandler1<Float> {
    public final PlayerService service;

    public UpdateVolumeHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run(Float volume) {
        // All three steps run on the main thread in order: the player call, then the saved value,
        // then the broadcast to the activity.
        new Handler(Looper.getMainLooper()).post(() -> {
            service.player.r0(volume);
            // Saved as player_volume, the key GetVolumeHandler reads with default 1, so a later
            // getVolume request answers with this value.
            service.settings.preferences.edit().putFloat("player_volume", volume).commit();

            Intent intent = new Intent("com.hvn.player.receiver.activity");
            intent.putExtra("message", "updateVolume");
            // ActivityReceiver multiplies it by 100 for the seek bar, so 0.5 shows as 50.
            intent.putExtra("volume", volume.floatValue());
            LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
        });
    }
}
