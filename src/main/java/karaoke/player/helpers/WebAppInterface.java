/*
 * The `appJSB` object of the quicklist page in the playlist popup. The page calls
 * appJSB.closePopup() once a song is chosen.
 */
package karaoke.player.helpers;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welneza.hatvoinhaukaraoke.MainActivity;

public class WebAppInterface {
    public final MainActivity activity;

    public WebAppInterface(MainActivity activity, WebView webView) {
        this.activity = activity;
    }

    // Called on the WebView's JavaScript thread: the popup is closed on the main looper
    @JavascriptInterface
    public void closePopup() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.playlistPopup.dismiss();
            }
        });
    }
}
