/*
 * Device hub "rsp": the answer to a pair request. Accepted keeps the other side as the paired
 * device; refused forgets it if it was the paired one.
 */
package karaoke.player.helpers;

import android.content.SharedPreferences;

import com.github.signalr4j.client.hubs.SubscriptionHandler4;
import com.welneza.hatvoinhaukaraoke.MainActivity;

public class RspHubHandler implements SubscriptionHandler4<String, String, String, Boolean> {
    public final MainActivity activity;

    public RspHubHandler(MainActivity activity) {
        this.activity = activity;
    }

    // rsp(toId = this device's id, fromId = the answering side's id, fromName = its name, accepted)
    @Override
    public void run(String toId, String fromId, String fromName, Boolean accepted) {
        SharedPreferences prefs = this.activity.settings.prefs;
        if (Boolean.TRUE.equals(accepted)) {
            prefs.edit().putString("setting_paired_id", fromId).putString("setting_paired", fromName).commit();
        } else if (prefs.getString("setting_paired_id", "").equals(fromId)) {
            prefs.edit().remove("setting_paired_id").remove("setting_paired").commit();
        }
    }
}
