/* Stand-in for the shrunk ContextCompat (b.i.d.a_2): permission checks through the framework Context. */
package b.i.d;

import android.content.Context;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
