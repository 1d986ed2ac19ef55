/* Stand-in for the shrunk ExoPlayer DashManifest (d.c.a.a.r2.x0.m.c_2): duration (b, ms, -1 unknown) and periods. */
package d.c.a.a.r2.x0.m;

import java.util.List;

public class c_2 {
    public final long b;
    final List<g> periods;

    public c_2(long durationMs, List<g> periods) {
        this.b = durationMs;
        this.periods = periods;
    }

    public int d() {
        return this.periods.size();
    }

    public g c(int index) {
        return this.periods.get(index);
    }
}
