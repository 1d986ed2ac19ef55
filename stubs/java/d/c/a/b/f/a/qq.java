/* Stand-in for the shrunk mobile-ads app-open manager factory (d.c.a.b.f.a.qq). */
package d.c.a.b.f.a;

import android.content.Context;

public class qq {
    public qq(yq clientApi, Context context, bq adSize, String adUnitId, i50 adapterCreator) {
    }

    public vr d(Context context, boolean remote) {
        return new vr();
    }
}
