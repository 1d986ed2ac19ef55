/* Stand-in for the shrunk ExoPlayer load error handling policy (d.c.a.a.v2.a0): a delay below 0 means give up. */
package d.c.a.a.v2;

import java.io.IOException;

public interface a0 {
    long getRetryDelayMsFor(int errorCount, IOException error);
}
