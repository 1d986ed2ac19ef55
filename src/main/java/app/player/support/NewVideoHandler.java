/* Player hub "newVideo": a song was queued on the backend; the next request picks it up. */
package app.player.support;

import com.github.signalr4j.client.hubs.SubscriptionHandler2;

public class NewVideoHandler implements SubscriptionHandler2<String, String> {
    public static final NewVideoHandler INSTANCE = new NewVideoHandler();

    @Override
    public void run(String first, String second) {
    }
}
