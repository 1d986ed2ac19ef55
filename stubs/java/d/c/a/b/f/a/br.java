/* Stand-in for the shrunk mobile-ads flag reader holder (d.c.a.b.f.a.br): flags keep their defaults. */
package d.c.a.b.f.a;

public class br {
    public static final br d = new br();
    public final a_2 c = new a_2();

    public static class a_2 {
        public <T> T a(uu<T> flag) {
            return flag.a;
        }
    }
}
