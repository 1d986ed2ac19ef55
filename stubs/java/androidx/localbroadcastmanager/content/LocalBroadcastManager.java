/* Stand-in for androidx LocalBroadcastManager: the same registry as b.p.a.a_2 under its full name. */
package androidx.localbroadcastmanager.content;

import android.content.Context;

import b.p.a.a_2;

public class LocalBroadcastManager extends a_2 {

    public LocalBroadcastManager(Context context) {
        super(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return (LocalBroadcastManager) a(context);
    }
}
