/* Stand-in for the shrunk ExoPlayer Log (d.c.a.a.w2.s): hands on to android.util.Log. */
package d.c.a.a.w2;

import android.util.Log;

public final class s {
    public static void a(String message, Throwable error) {
        Log.e("Player", message, error);
    }
}
