/* Stand-in for the shrunk mobile-ads built request (d.c.a.b.f.a.mt). */
package d.c.a.b.f.a;

public class mt {
    public mt(lt builder) {
    }
}
