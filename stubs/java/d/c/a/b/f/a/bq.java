/* Stand-in for the shrunk mobile-ads ad size (d.c.a.b.f.a.bq); d() is the app-open size. */
package d.c.a.b.f.a;

public class bq {
    public static bq d() {
        return new bq();
    }
}
