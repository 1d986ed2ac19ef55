/* Load-error policy of the player: retries a failed load three times, 1 s apart, then gives up. */
package app.player.support;

import java.io.IOException;

import d.c.a.a.v2.a0;

public class LoadErrorPolicy implements a0 {
    @Override
    public long getRetryDelayMsFor(int errorCount, IOException error) {
        return errorCount <= 3 ? 1000L : -1L;
    }
}
