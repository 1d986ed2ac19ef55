/*
 * Device hub "rsr": the other side removed the pair; forget it if it is the paired device.
 */
package karaoke.player.helpers;

import android.content.SharedPreferences;

import com.github.signalr4j.client.hubs.SubscriptionHandler3;
import com.welneza.hatvoinhaukaraoke.MainActivity;

public class RsrHubHandler implements SubscriptionHandler3<String, String, String> {
    public final MainActivity activity;

    public RsrHubHandler(MainActivity activity) {
        this.activity = activity;
    }

    // rsr(toId = this device's id, fromId = the removing side's id, fromName = its name)
    @Override
    public void run(String toId, String fromId, String fromName) {
        SharedPreferences prefs = this.activity.settings.prefs;
        if (prefs.getString("setting_paired_id", "").equals(fromId)) {
            prefs.edit().remove("setting_paired_id").remove("setting_paired").commit();
        }
    }
}
