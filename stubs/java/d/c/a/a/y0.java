/* Stand-in for the shrunk ExoPlayer internal player (d.c.a.a.y0): the stand-in plays on the main looper, so its playback thread k_2 is never started. */
package d.c.a.a;

import android.os.Looper;
import android.os.SystemClock;

import d.c.a.a.w2.p;

public class y0 {
    public boolean B;
    public final Thread k_2 = new Thread("Playback");
    public final p j = new p(Looper.getMainLooper());
    public long x_2 = 500L;
    public final a_2 s_2 = new a_2();

    // Clock: a() elapsed time, d() called before blocking
    public static class a_2 {
        public long a() {
            return SystemClock.elapsedRealtime();
        }

        public void d() {
        }
    }
}
