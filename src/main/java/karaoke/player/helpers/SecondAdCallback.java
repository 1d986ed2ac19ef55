/* Second interstitial's callback: once it is dismissed, the next one is loaded. */
package karaoke.player.helpers;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import d.c.a.b.a.l;

public class SecondAdCallback extends l {
    public final MainActivity activity;

    public SecondAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadInterstitialAd2();
    }
}
