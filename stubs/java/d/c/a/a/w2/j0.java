/* Stand-in for the shrunk ExoPlayer Util (d.c.a.a.w2.j0): SDK level and null-safe equals. */
package d.c.a.a.w2;

import android.os.Build;

import java.util.Objects;

public final class j0 {
    public static final int a = Build.VERSION.SDK_INT;

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
