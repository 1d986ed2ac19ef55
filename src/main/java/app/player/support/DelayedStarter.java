/* Posted at the end of the service's start: marks the player as active. */
package app.player.support;

import com.welneza.hatvoinhaukaraoke.PlayerService;

public class DelayedStarter implements Runnable {
    public final PlayerService service;

    public DelayedStarter(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.settings.setPlayerActive(true);
    }
}
