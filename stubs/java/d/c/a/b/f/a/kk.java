/* Stand-in for the shrunk mobile-ads app-open load listener (d.c.a.b.f.a.kk): passes the ad to the callback. */
package d.c.a.b.f.a;

import d.c.a.b.a.u.a_2;

public class kk {
    public final a_2.a_3 a;
    public final String b;

    public kk(a_2.a_3 callback, String adUnitId) {
        this.a = callback;
        this.b = adUnitId;
    }

    public void a(a_2 ad) {
        a.b(ad);
    }
}
