/* Stand-in for the shrunk mobile-ads app-open ad manager (d.c.a.b.f.a.vr): a load answers with a plain ad. */
package d.c.a.b.f.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class vr {
    public hq a;
    public kk b;

    public void N1(hq options) throws RemoteException {
        this.a = options;
    }

    public void y2(kk loadCallback) throws RemoteException {
        this.b = loadCallback;
    }

    /** Loads: the ad reaches the load callback on the main looper. */
    public void b0(mt request) throws RemoteException {
        final kk callback = this.b;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.a(new d.c.a.b.a.u.a_2()));
    }
}
