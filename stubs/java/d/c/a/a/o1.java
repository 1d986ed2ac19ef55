/* Stand-in for the shrunk ExoPlayer playback info (d.c.a.a.o1): the player's state (e), period (b) and positions, copied on change. */
package d.c.a.a;

import d.c.a.a.r2.e0;

public class o1 {
    public e0.a_2 b;
    public int e = 1;
    public long q;
    public long r_2;
    public long s;

    o1 copy() {
        o1 info = new o1();
        info.b = this.b;
        info.e = this.e;
        info.q = this.q;
        info.r_2 = this.r_2;
        info.s = this.s;
        return info;
    }

    public o1 g(int state) {
        o1 info = copy();
        info.e = state;
        return info;
    }

    public o1 a(e0.a_2 periodId) {
        o1 info = copy();
        info.b = periodId;
        return info;
    }
}
