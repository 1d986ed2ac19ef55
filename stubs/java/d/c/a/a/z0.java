/* Stand-in for the shrunk ExoPlayer library info (d.c.a.a.z0): registered modules; the stand-in registers none. */
package d.c.a.a;

import java.util.HashSet;

public final class z0 {
    public static final HashSet<String> a = new HashSet<>();
    public static String b = "";
}
