/* Player hub "nextVideo": requests the next song on the main looper. */
package app.player.support;

import android.os.Handler;
import android.os.Looper;

import com.github.signalr4j.client.hubs.SubscriptionHandler;
import com.welneza.hatvoinhaukaraoke.PlayerService;

public class NextVideoHandler implements SubscriptionHandler {
    public final PlayerService service;

    public NextVideoHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> service.requestPlayback());
    }
}
