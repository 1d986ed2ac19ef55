/* Runs 15 s after the player hub's connection closed: connects the hub again off the main thread. */
package app.player.support;

import com.github.signalr4j.client.hubs.HubConnection;
import com.welneza.hatvoinhaukaraoke.PlayerService;

public class ReconnectTask implements Runnable {
    public final PlayerService service;
    // The closed connection; connectHub makes a new one
    public final HubConnection connection;

    public ReconnectTask(PlayerService service, HubConnection connection) {
        this.service = service;
        this.connection = connection;
    }

    @Override
    public void run() {
        new Thread(() -> service.connectHub()).start();
    }
}
