/* Stand-in for the shrunk mobile-ads InterstitialAd (d.c.a.b.a.z.a_2): loads answer with a plain ad. */
package d.c.a.b.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.c.a.b.a.f;
import d.c.a.b.a.l;

public class a_2 {
    public l callback;

    /** Loads an interstitial; the ad reaches loadCallback.b on the main looper. */
    public static void a(Context context, String adUnitId, f request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public void b(l callback) {
        this.callback = callback;
    }

    /** Shows the ad: shown at once, dismissed on the main looper. */
    public void c(Activity activity) {
        final l shown = this.callback;
        if (shown == null) return;
        shown.c();
        new Handler(Looper.getMainLooper()).post(shown::a);
    }
}
