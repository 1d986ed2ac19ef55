/* Stand-in for the shrunk mobile-ads AdRequest (d.c.a.b.a.f) and its builder (f.a_2). */
package d.c.a.b.a;

public class f {
    public f(a_2 builder) {
    }

    public static class a_2 {
    }
}
