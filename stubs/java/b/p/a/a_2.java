/* Stand-in for the shrunk LocalBroadcastManager (b.p.a.a_2): the one in-process broadcast registry, delivering on the main looper. */
package b.p.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class a_2 {

    public static a_2 instance;

    public final Context a;
    // Records by receiver and by action; callers register and unregister by editing both.
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();

    public static class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        // Set once the receiver is unregistered; a pending delivery then skips it.
        public boolean d;

        public c_2(IntentFilter filter, BroadcastReceiver receiver) {
            this.a = filter;
            this.b = receiver;
        }
    }

    protected a_2(Context context) {
        this.a = context;
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    // Delivers to the matching receivers on the main looper; false when none matches.
    public boolean sendBroadcast(final Intent intent) {
        final ArrayList<c_2> matched = new ArrayList<>();
        synchronized (this.b) {
            ArrayList<c_2> records = this.c.get(intent.getAction());
            if (records != null) {
                String type = intent.resolveTypeIfNeeded(this.a.getContentResolver());
                for (c_2 record : records) {
                    if (record.a.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                            intent.getCategories(), "LocalBroadcast") >= 0) {
                        matched.add(record);
                    }
                }
            }
        }
        if (matched.isEmpty()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (c_2 record : matched) {
                    if (!record.d) {
                        record.b.onReceive(a, intent);
                    }
                }
            }
        });
        return true;
    }
}
