/* Stand-in for the shrunk mobile-ads ObjectWrapper (d.c.a.b.d.b_2): holds one object. */
package d.c.a.b.d;

public class b_2<T> {
    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
