/*
 * Failure of a device hub call: logged only.
 */
package karaoke.player.helpers;

import android.util.Log;

import com.github.signalr4j.client.ErrorCallback;

public class HubErrorCallback implements ErrorCallback {
    public static final HubErrorCallback INSTANCE = new HubErrorCallback();

    @Override
    public void onError(Throwable error) {
        Log.e("DeviceHub", "hub call failed", error);
    }
}
