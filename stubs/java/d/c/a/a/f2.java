/* Stand-in for the shrunk ExoPlayer wake lock manager (d.c.a.a.f2): the stand-in takes no lock, so updating it has nothing to do. */
package d.c.a.a;

public class f2 {
    public boolean d;

    public void a() {
    }
}
