/* Stand-in for the shrunk mobile-ads AppOpenAd (d.c.a.b.a.u.a_2): a plain ad, no network. */
package d.c.a.b.a.u;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import d.c.a.b.a.l;
import d.c.a.b.a.m;

public class a_2 {
    public l callback;

    public void a(l callback) {
        this.callback = callback;
    }

    /** Shows the ad: shown at once, dismissed on the main looper. */
    public void b(Activity activity) {
        final l shown = this.callback;
        if (shown == null) return;
        shown.c();
        new Handler(Looper.getMainLooper()).post(shown::a);
    }

    /** Load callback: b(ad) loaded, a(error) failed. */
    public abstract static class a_3 {
        public abstract void b(Object ad);

        public abstract void a(m loadAdError);
    }
}
