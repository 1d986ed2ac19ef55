/* Stand-in for the shrunk ExoPlayer HandlerWrapper (d.c.a.a.w2.p): hands on to an android.os.Handler. */
package d.c.a.a.w2;

import android.os.Handler;
import android.os.Looper;

public class p {
    final Handler a;

    public p(Looper looper) {
        this.a = new Handler(looper);
    }

    public boolean d(int what) {
        return this.a.sendEmptyMessage(what);
    }

    public void i(Object token) {
        this.a.removeCallbacksAndMessages(token);
    }

    public boolean j(Runnable runnable) {
        return this.a.post(runnable);
    }
}
