/* Stand-in for the shrunk mobile-ads client holder (d.c.a.b.f.a.ar): f.b is the client API. */
package d.c.a.b.f.a;

public class ar {
    public static final ar f = new ar();
    public final yq b = new yq();
}
