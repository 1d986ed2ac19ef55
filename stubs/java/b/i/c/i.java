/* Stand-in for the shrunk NotificationCompat.Builder (b.i.c.i): hands on to the framework Notification.Builder. */
package b.i.c;

import android.app.Notification;
import android.content.Context;

public class i {

    public final Notification.Builder a;

    public i(Context context, String channelId) {
        this.a = new Notification.Builder(context, channelId);
    }

    public i e(CharSequence title) {
        this.a.setContentTitle(title);
        return this;
    }

    public i d(CharSequence text) {
        this.a.setContentText(text);
        return this;
    }

    public Notification a() {
        return this.a.build();
    }
}
