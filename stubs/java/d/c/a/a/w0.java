/* Stand-in for the shrunk ExoPlayer player implementation (d.c.a.a.w0): holds the player's listener set (i), playback info (D) and helpers. */
package d.c.a.a;

import android.os.Looper;

import d.c.a.a.h2.i1;
import d.c.a.a.w2.p;
import d.c.a.a.w2.r;

import java.util.ArrayList;

public class w0 {
    public final y0 h = new y0();
    public final r<q1.c> i = new r<>();
    public final p f = new p(Looper.getMainLooper());
    public final i1 o;
    public final a_2 q = new a_2();
    public o1 D = new o1();

    public w0(i1 collector) {
        this.o = collector;
        this.q.a.add(collector);
    }

    // Bandwidth meter: keeps the event listeners registered with it
    public static class a_2 {
        public final ArrayList<Object> a = new ArrayList<>();

        public void b(Object listener) {
            this.a.remove(listener);
        }
    }
}
