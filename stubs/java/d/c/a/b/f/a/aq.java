/* Stand-in for the shrunk mobile-ads request converter (d.c.a.b.f.a.aq): the request goes on as it is. */
package d.c.a.b.f.a;

import android.content.Context;

public class aq {
    public static final aq a = new aq();

    public mt a(Context context, mt request) {
        return request;
    }
}
