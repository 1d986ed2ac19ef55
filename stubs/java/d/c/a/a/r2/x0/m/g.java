/* Stand-in for the shrunk ExoPlayer DASH Period (d.c.a.a.r2.x0.m.g): its adaptation sets (c). */
package d.c.a.a.r2.x0.m;

import java.util.List;

public class g {
    public final List<a_2> c;

    public g(List<a_2> adaptationSets) {
        this.c = adaptationSets;
    }
}
