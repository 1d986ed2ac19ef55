/* Mobile-ads init listener: the ads load on their own at start, so nothing waits on the status. */
package karaoke.player.helpers;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import d.c.a.b.f.a.qt;
import d.c.a.b.f.a.st;

public class AdsInitListener implements st.c_2 {
    public final MainActivity activity;

    public AdsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(qt status) {
    }
}
