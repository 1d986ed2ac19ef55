/*
 * Device hub "rqp": a phone asks to pair with this device. When setting_allow_pair is on the phone
 * is kept as the paired device; either way the hub gets the answer "rsp".
 */
package karaoke.player.helpers;

import android.content.SharedPreferences;
import android.os.Build;

import com.github.signalr4j.client.hubs.SubscriptionHandler3;
import com.welneza.hatvoinhaukaraoke.MainActivity;

public class RqpHubHandler implements SubscriptionHandler3<String, String, String> {
    public final MainActivity activity;

    public RqpHubHandler(MainActivity activity) {
        this.activity = activity;
    }

    // rqp(toId = this device's id, fromId = the phone's id, fromName = the phone's name)
    @Override
    public void run(String toId, String fromId, String fromName) {
        SharedPreferences prefs = this.activity.settings.prefs;
        boolean accepted = prefs.getBoolean("setting_allow_pair", true);
        if (accepted) {
            prefs.edit().putString("setting_paired_id", fromId).putString("setting_paired", fromName).commit();
        }
        // answered as rsp(toId = the phone, fromId = this device, fromName = this device's model, accepted)
        this.activity.hubProxy.invoke("rsp", fromId, this.activity.deviceId, Build.MODEL, accepted)
                .done(HubDoneAction.INSTANCE).onError(HubErrorCallback.INSTANCE);
    }
}
