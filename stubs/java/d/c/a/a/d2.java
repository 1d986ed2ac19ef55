/* Stand-in for the shrunk ExoPlayer stream volume manager (d.c.a.a.d2): the stand-in registers no volume receiver, so e stays null. */
package d.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;

public class d2 {
    public final Context a;
    public c_2 e;

    public d2(Context context) {
        this.a = context;
    }

    public abstract static class c_2 extends BroadcastReceiver {
    }
}
