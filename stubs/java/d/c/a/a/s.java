/* Stand-in for the shrunk ExoPlayer release-timeout event (d.c.a.a.s): tells a player listener its release timed out. */
package d.c.a.a;

import d.c.a.a.w2.r;

import java.util.concurrent.TimeoutException;

public final class s {
    public static final r.a<q1.c> a = listener -> listener.onPlayerError(new TimeoutException("Player release timed out"));
}
