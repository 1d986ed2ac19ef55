/* Stand-in for the shrunk mobile-ads adapter registry (d.c.a.b.f.a.e50): nothing to set up here. */
package d.c.a.b.f.a;

import android.content.Context;

public class e50 {
    public static e50 b;

    public void a(Context context, String unitId) {
    }
}
