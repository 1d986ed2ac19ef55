/* Done callback of the player hub's "createConnect": nothing follows it. */
package app.player.support;

import com.github.signalr4j.client.Action;

public class ConnectDoneHandler implements Action<Void> {
    public static final ConnectDoneHandler INSTANCE = new ConnectDoneHandler();

    @Override
    public void run(Void result) {
    }
}
