/* Error callback of the player hub's "createConnect": logs the failure. */
package app.player.support;

import android.util.Log;

import com.github.signalr4j.client.ErrorCallback;

public class ConnectErrorHandler implements ErrorCallback {
    public static final ConnectErrorHandler INSTANCE = new ConnectErrorHandler();

    @Override
    public void onError(Throwable error) {
        Log.e("PlayerService", "createConnect failed", error);
    }
}
