/* Stand-in for the support library's MediaSessionCompat: hands on to the framework's android.media.session.MediaSession. */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class MediaSessionCompat {
    public final c_2 a;
    public a_2 b;

    public MediaSessionCompat(Context context, String tag) {
        this.a = new c_2(new MediaSession(context, tag));
    }

    public void c(boolean active) {
        this.a.s.setActive(active);
    }

    // Sets the app's callback (kept in b) on the framework session
    public void d(a_2 callback, Handler handler) {
        this.b = callback;
        this.a.s.setCallback(callback == null ? null : callback.c, handler);
    }

    // The session itself
    public static class c_2 {
        public final MediaSession s;
        Token token;

        c_2(MediaSession session) {
            this.s = session;
        }

        public void l(int flags) {
            this.s.setFlags(flags);
        }

        public void j(PendingIntent mediaButtonReceiver) {
            this.s.setMediaButtonReceiver(mediaButtonReceiver);
        }

        public void a() {
            this.s.release();
        }

        public Token d() {
            if (this.token == null) {
                this.token = new Token(this.s.getSessionToken());
            }
            return this.token;
        }
    }

    public static class Token {
        public final MediaSession.Token a;

        Token(MediaSession.Token token) {
            this.a = token;
        }
    }

    // Session callback; c is the framework callback handing each command on to it
    public static class a_2 {
        /**
         * Only these commands are passed on; others, such as fast forward or the play-from
         * requests, get the framework callback's empty defaults instead of reaching the app's
         * callback.
         */
        public final MediaSession.Callback c = new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                return a_2.this.n(mediaButtonIntent) || super.onMediaButtonEvent(mediaButtonIntent);
            }

            @Override
            public void onPlay() {
                a_2.this.p();
            }

            @Override
            public void onPause() {
                a_2.this.o();
            }

            @Override
            public void onStop() {
                a_2.this.d0();
            }

            @Override
            public void onSkipToNext() {
                a_2.this.Y();
            }

            @Override
            public void onSkipToPrevious() {
                a_2.this.a0();
            }

            @Override
            public void onRewind() {
                // Rewind reaches the same method as skip to previous in this stub; the support
                // library's callback has a rewind method of its own.
                a_2.this.a0();
            }

            @Override
            public void onSeekTo(long pos) {
                a_2.this.J(pos);
            }

            @Override
            public void onCustomAction(String action, Bundle extras) {
                a_2.this.j(action, extras);
            }

            @Override
            public void onCommand(String command, Bundle args, ResultReceiver cb) {
                a_2.this.i(command, args, cb);
            }
        };

        // Media button: false lets the framework turn the key into play, pause, next...
        public boolean n(Intent mediaButtonIntent) {
            return false;
        }

        public void o() {
        }

        public void p() {
        }

        public void d0() {
        }

        public void Y() {
        }

        public void a0() {
        }

        public void J(long pos) {
        }

        public void j(String action, Bundle extras) {
        }

        public void i(String command, Bundle extras, ResultReceiver cb) {
        }
    }
}
