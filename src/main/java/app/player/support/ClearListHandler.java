/* Player hub "clearList": the queue lives on the backend, so the player has nothing to clear. */
package app.player.support;

import com.github.signalr4j.client.hubs.SubscriptionHandler;

public class ClearListHandler implements SubscriptionHandler {
    public static final ClearListHandler INSTANCE = new ClearListHandler();

    @Override
    public void run() {
    }
}
