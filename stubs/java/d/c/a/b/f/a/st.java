/* Stand-in for the shrunk mobile-ads settings manager (d.c.a.b.f.a.st): plain init, no ad network. */
package d.c.a.b.f.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class st {
    private static st instance;
    /** Init listeners waiting for the end of initialization. */
    public final ArrayList<c_2> a = new ArrayList<>();
    public final Object b = new Object();
    public b_2 c;
    /** Initializing; e: initialized; g: the init status once known. */
    public boolean d_4;
    public boolean e;
    public qt g;

    public static synchronized st a() {
        if (instance == null) instance = new st();
        return instance;
    }

    public String b() {
        return "stand-in-1";
    }

    public qt c() {
        return g;
    }

    public void d(Context context) {
        if (c == null) c = new b_2();
    }

    /** An init listener. */
    public interface c_2 {
        void a(qt status);
    }

    /** The init service: b() ends initialization on the main looper through the registered rt. */
    public static class b_2 {
        public rt callback;

        public void h3(rt callback) throws android.os.RemoteException {
            this.callback = callback;
        }

        public void P4(i50 adapterCreator) throws android.os.RemoteException {
        }

        public void b() throws android.os.RemoteException {
            final rt done = this.callback;
            if (done != null) new Handler(Looper.getMainLooper()).post(done::a);
        }

        public void Q2(String unitId, d.c.a.b.d.b_2<?> context) throws android.os.RemoteException {
        }
    }
}
