/* Player hub "searchLocal": the player keeps no local library to search, so it takes no action. */
package app.player.support;

import com.github.signalr4j.client.hubs.SubscriptionHandler2;

public class SearchLocalHandler implements SubscriptionHandler2<String, String> {
    public static final SearchLocalHandler INSTANCE = new SearchLocalHandler();

    @Override
    public void run(String first, String second) {
    }
}
