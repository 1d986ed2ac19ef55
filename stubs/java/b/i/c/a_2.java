/* Stand-in for the shrunk ActivityCompat (b.i.c.a_2): permission requests through the framework Activity. */
package b.i.c;

import android.app.Activity;

public class a_2 {

    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
