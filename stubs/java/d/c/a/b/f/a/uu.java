/* Stand-in for the shrunk mobile-ads flag (d.c.a.b.f.a.uu): a named flag with its default value. */
package d.c.a.b.f.a;

public class uu<T> {
    public final T a;

    public uu(T defaultValue) {
        this.a = defaultValue;
    }
}
