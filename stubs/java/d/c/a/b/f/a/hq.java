/* Stand-in for the shrunk mobile-ads app-open options (d.c.a.b.f.a.hq): the orientation. */
package d.c.a.b.f.a;

public class hq {
    public final int a;

    public hq(int orientation) {
        this.a = orientation;
    }
}
