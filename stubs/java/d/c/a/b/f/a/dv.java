/* Stand-in for the shrunk mobile-ads flag table (d.c.a.b.f.a.dv). */
package d.c.a.b.f.a;

import android.content.Context;

public class dv {
    /** Whether the init service reports its own end (it does here). */
    public static final uu<Boolean> j3 = new uu<>(true);

    public static void a(Context context) {
    }
}
