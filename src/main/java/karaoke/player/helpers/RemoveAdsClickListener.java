/* "Gỡ quảng cáo" in the download dialog: starts the purchase flow. */
package karaoke.player.helpers;

import android.content.DialogInterface;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class RemoveAdsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RemoveAdsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.purchaseManager.launchPurchaseFlow();
    }
}
