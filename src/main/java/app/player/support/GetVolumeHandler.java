/* Player hub "getVolume": answers the hub with the requester and the kept volume. */
package app.player.support;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.welneza.hatvoinhaukaraoke.PlayerService;

public class GetVolumeHandler implements SubscriptionHandler1<String> {
    public final PlayerService service;

    public GetVolumeHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run(String requester) {
        float volume = service.settings.preferences.getFloat("player_volume", 1f);
        service.hubProxy.invoke("getVolume", requester, volume);
    }
}
