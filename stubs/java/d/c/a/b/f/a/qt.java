/* Stand-in for the shrunk mobile-ads InitializationStatus (d.c.a.b.f.a.qt). */
package d.c.a.b.f.a;

public class qt {
    public final st a;

    public qt(st settings) {
        this.a = settings;
    }
}
