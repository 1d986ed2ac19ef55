/* Stand-in for the shrunk ExoPlayer MediaSessionConnector (d.c.a.a.m2.b.a_2): while a player is set, the session plays and pauses it and skips through the navigator k_2; other commands go to the app's callback. */
package d.c.a.a.m2.b;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;

import d.c.a.a.q1;

import java.util.ArrayList;

public class a_2 {
    public final MediaSessionCompat a;
    public final ArrayList<g> d_4 = new ArrayList<>();
    public g k_2;
    q1 player;

    public interface g {
        void onSkipToNext(q1 player);
    }

    public a_2(MediaSessionCompat session) {
        this.a = session;
    }

    public void e(q1 player) {
        this.player = player;
        if (player == null) {
            this.a.d(this.a.b, null);
            return;
        }
        final MediaSessionCompat.a_2 app = this.a.b != null ? this.a.b : new MediaSessionCompat.a_2();
        MediaSessionCompat.a_2 connector = new MediaSessionCompat.a_2() {
            @Override
            public void p() {
                // This only sets play-when-ready to true, while ExoPlayer's connector also
                // prepares an idle player and seeks an ended one back to its start before playing.
                player.f(true);
            }

            @Override
            public void o() {
                player.f(false);
            }

            @Override
            public void Y() {
                if (k_2 != null) {
                    k_2.onSkipToNext(player);
                }
            }

            @Override
            public boolean n(Intent mediaButtonIntent) {
                return app.n(mediaButtonIntent);
            }

            @Override
            public void d0() {
                app.d0();
            }

            @Override
            public void a0() {
                app.a0();
            }

            @Override
            public void J(long pos) {
                app.J(pos);
            }

            @Override
            public void j(String action, Bundle extras) {
                app.j(action, extras);
            }

            @Override
            public void i(String command, Bundle extras, ResultReceiver cb) {
                app.i(command, extras, cb);
            }
        };
        this.a.a.s.setCallback(connector.c);
    }
}
