/* Stand-in for the shrunk ExoPlayer DASH Representation (d.c.a.a.r2.x0.m.j): format (a), base urls (b), id (e). */
package d.c.a.a.r2.x0.m;

import d.c.a.a.b1;

import java.util.List;

public class j {
    public final b1 a;
    public final List<b_2> b;
    public final String e;

    public j(String id, b1 format, List<b_2> baseUrls) {
        this.e = id;
        this.a = format;
        this.b = baseUrls;
    }

    // The address the representation is read from
    public String l() {
        return this.b.isEmpty() ? null : this.b.get(0).a;
    }
}
