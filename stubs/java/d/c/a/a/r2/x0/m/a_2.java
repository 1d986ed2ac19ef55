/* Stand-in for the shrunk ExoPlayer DASH AdaptationSet (d.c.a.a.r2.x0.m.a_2): track type (b: 2 video, 1 audio, -1 other) and representations (c). */
package d.c.a.a.r2.x0.m;

import java.util.List;

public class a_2 {
    public final int b;
    public final List<j> c;

    public a_2(int type, List<j> representations) {
        this.b = type;
        this.c = representations;
    }
}
