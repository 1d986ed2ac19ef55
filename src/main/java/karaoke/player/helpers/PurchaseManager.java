/*
 * Listener of the billing client: startConnection() connects and, once set up, looks up whether
 * productId is owned; the purchase flow ends the same way. The answer goes to listener.
 */
package karaoke.player.helpers;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import java.util.List;

public class PurchaseManager implements d.a.a.a.c_2.a_2 {
    public final MainActivity activity;
    public final String productId;
    /** Whether owned purchases are looked up as soon as the client is set up. */
    public final boolean queryOnSetup;
    public Listener listener;
    public d.a.a.a.c_2 billingClient;

    public interface Listener {
        void onPremiumChanged(boolean premium);
    }

    public PurchaseManager(MainActivity activity, String productId, boolean queryOnSetup) {
        this.activity = activity;
        this.productId = productId;
        this.queryOnSetup = queryOnSetup;
    }

    public void startConnection() {
        billingClient.a();
    }

    public void launchPurchaseFlow() {
        billingClient.c(activity, productId);
    }

    @Override
    public void b(int responseCode) {
        if (responseCode == 0 && queryOnSetup) report(billingClient.b());
    }

    @Override
    public void a(int responseCode, List<String> purchases) {
        report(purchases);
    }

    public void report(List<String> ownedIds) {
        if (listener != null) listener.onPremiumChanged(ownedIds.contains(productId));
    }
}
