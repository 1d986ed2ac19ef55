/* Stand-in for the shrunk mobile-ads main-thread handler holder (d.c.a.b.f.a.ue0). */
package d.c.a.b.f.a;

import android.os.Handler;
import android.os.Looper;

public class ue0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
