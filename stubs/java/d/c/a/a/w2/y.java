/* Stand-in for the shrunk ExoPlayer NotificationUtil (d.c.a.a.w2.y): creates a notification channel through the framework. */
package d.c.a.a.w2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class y {
    public static void a(Context context, String id, int nameResId, int descriptionResId, int importance) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(id, context.getString(nameResId), importance);
            if (descriptionResId != 0) {
                channel.setDescription(context.getString(descriptionResId));
            }
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
