/* Stand-in for the shrunk ExoPlayer PlayerNotificationManager (d.c.a.a.u2.q): posts the player's notification through the framework NotificationManager, refreshed on each state change; shows no action buttons. */
package d.c.a.a.u2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;

import d.c.a.a.q1;

public class q {
    public boolean z = true;
    public boolean A = true;
    public boolean B = true;
    public boolean y_2 = true;
    public int F;
    public MediaSessionCompat.Token v;

    final Context context;
    final String channelId;
    final int notificationId;
    final d_2 adapter;
    q1 player;

    // Media description adapter: e title, c text, d sub text, b content intent, a large icon
    public interface d_2 {
        CharSequence e(q1 player);

        CharSequence c(q1 player);

        CharSequence d(q1 player);

        PendingIntent b(q1 player);

        Bitmap a(q1 player, b_2 callback);
    }

    // Late large-icon callback (the stand-in asks for the icon each time it posts)
    public interface b_2 {
    }

    public interface f {
    }

    public interface c_2 {
    }

    public q(Context context, String channelId, int notificationId, d_2 adapter, f listener, c_2 customActionReceiver,
             int smallIcon, int playIcon, int pauseIcon, int stopIcon, int rewindIcon, int fastForwardIcon,
             int previousIcon, int nextIcon, String groupKey) {
        this.context = context;
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.adapter = adapter;
        this.F = smallIcon;
    }

    public void d(q1 player) {
        if (player == this.player) {
            return;
        }
        this.player = player;
        if (player == null) {
            this.context.getSystemService(NotificationManager.class).cancel(this.notificationId);
            return;
        }
        player.j(new q1.c() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (q.this.player == player) {
                    b();
                }
            }
        });
        b();
    }

    // Builds and posts the notification again
    public void b() {
        q1 current = this.player;
        if (current == null) {
            return;
        }
        Notification.Builder builder = new Notification.Builder(this.context, this.channelId)
                .setSmallIcon(this.F)
                .setContentTitle(this.adapter.e(current))
                .setContentText(this.adapter.c(current))
                .setSubText(this.adapter.d(current))
                .setContentIntent(this.adapter.b(current))
                .setLargeIcon(this.adapter.a(current, null))
                .setOngoing(current.o());
        if (this.v != null) {
            builder.setStyle(new Notification.MediaStyle().setMediaSession(this.v.a));
        }
        this.context.getSystemService(NotificationManager.class).notify(this.notificationId, builder.build());
    }
}
