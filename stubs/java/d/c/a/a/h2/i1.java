/* Stand-in for the shrunk ExoPlayer AnalyticsCollector (d.c.a.a.h2.i1): tells its analytics listeners (i) of player events. */
package d.c.a.a.h2;

import android.os.Looper;
import android.os.SystemClock;

import d.c.a.a.w2.p;
import d.c.a.a.w2.r;

import java.util.HashMap;

public class i1 {
    public final HashMap<Integer, j1.a_2> h = new HashMap<>();
    public final r<j1> i = new r<>();
    public final p k_2 = new p(Looper.getMainLooper());

    public j1.a_2 l0() {
        return new j1.a_2(SystemClock.elapsedRealtime());
    }

    public void H(int audioSessionId) {
        j1.a_2 eventTime = l0();
        this.h.put(1015, eventTime);
        this.i.b(1015, listener -> listener.onAudioSessionIdChanged(eventTime, audioSessionId));
        this.i.a();
    }
}
