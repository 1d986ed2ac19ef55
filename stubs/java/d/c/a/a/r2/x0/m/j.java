/* Stand-in for the shrunk ExoPlayer DASH Representation (d.c.a.a.r2.x0.m.j): format (a) and base urls (b). */
package d.c.a.a.r2.x0.m;

import d.c.a.a.b1;

import java.util.List;

public class j {
    public final b1 a;
    public final List<b_2> b;

    public j(b1 format, List<b_2> baseUrls) {
        this.a = format;
        this.b = baseUrls;
    }
}
