/* Stand-in for the shrunk billing client (d.a.a.a.c_2): connects at once and answers unpaid; nothing is bought here. */
package d.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class c_2 {
    /** Product ids reported as owned. Stays empty in the app; only tests put ids here. */
    static final Set<String> owned = new HashSet<>();
    public final a_2 listener;

    public c_2(String publicKey, Context context, a_2 listener) {
        this.listener = listener;
    }

    /** Connects; the setup result (0 = ok) reaches the listener on the main looper. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> listener.b(0));
    }

    /** The owned product ids. */
    public List<String> b() {
        return new ArrayList<>(owned);
    }

    /** Purchase flow: ends on the main looper as cancelled (1, no purchase) unless the product is owned (0). */
    public void c(Activity activity, final String productId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<String> purchases = new ArrayList<>();
            if (owned.contains(productId)) purchases.add(productId);
            listener.a(purchases.isEmpty() ? 1 : 0, purchases);
        });
    }

    /** The client's listener: b(code) setup finished, a(code, purchases) purchases updated. */
    public interface a_2 {
        void b(int responseCode);

        void a(int responseCode, List<String> purchases);
    }
}
