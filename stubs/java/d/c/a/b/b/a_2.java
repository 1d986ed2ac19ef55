/* Stand-in for the shrunk mobile-ads logger (d.c.a.b.b.a_2): writes to android.util.Log. */
package d.c.a.b.b;

import android.util.Log;

public class a_2 {
    public static void S2(String message) {
        Log.w("Ads", message);
    }

    public static void j3(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void p3(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
