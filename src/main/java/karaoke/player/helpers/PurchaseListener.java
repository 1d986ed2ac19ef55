/* Takes what billing reports: premium or not, for the activity and the app-open ads. */
package karaoke.player.helpers;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class PurchaseListener implements PurchaseManager.Listener {
    public final MainActivity activity;

    public PurchaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPremiumChanged(boolean premium) {
        MainActivity.isPremium = premium;
        activity.appOpenManager.isPremium = premium;
        activity.updateOverlayVisibility();
    }
}
