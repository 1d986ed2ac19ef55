/*
 * Completion of a device hub call; nothing to do.
 */
package karaoke.player.helpers;

import com.github.signalr4j.client.Action;

public class HubDoneAction implements Action<Void> {
    public static final HubDoneAction INSTANCE = new HubDoneAction();

    @Override
    public void run(Void result) {
    }
}
