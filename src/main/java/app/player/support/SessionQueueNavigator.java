/* Queue navigator of the media session connector: skip to next requests the next song. */
package app.player.support;

import android.support.v4.media.session.MediaSessionCompat;

import com.welneza.hatvoinhaukaraoke.PlayerService;

import d.c.a.a.q1;

public class SessionQueueNavigator implements d.c.a.a.m2.b.a_2.g {
    public final PlayerService service;
    public final MediaSessionCompat mediaSession;

    public SessionQueueNavigator(PlayerService service, MediaSessionCompat mediaSession) {
        this.service = service;
        this.mediaSession = mediaSession;
    }

    @Override
    public void onSkipToNext(q1 player) {
        service.requestPlayback();
    }
}
