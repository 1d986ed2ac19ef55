/* Runs before each song request: marks the service as running. */
package app.player.support;

import com.welneza.hatvoinhaukaraoke.PlayerService;

public class PrePlaybackTask implements Runnable {
    public final PlayerService service;

    public PrePlaybackTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.settings.setServiceRunning(true);
    }
}
