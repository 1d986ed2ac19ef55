/* Stand-in for the shrunk ExoPlayer constants class (d.c.a.a.m0): the nil UUID. */
package d.c.a.a;

import java.util.UUID;

public final class m0 {
    public static final UUID a = new UUID(0L, 0L);
}
