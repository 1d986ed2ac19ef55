/* Stand-in for the shrunk mobile-ads FullScreenContentCallback (d.c.a.b.a.l). */
package d.c.a.b.a;

public abstract class l {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 adError) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
