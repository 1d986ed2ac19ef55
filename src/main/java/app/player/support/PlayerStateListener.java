/* Player listener: a song's end requests the next one; a playback error runs the fallback request. */
package app.player.support;

import com.welneza.hatvoinhaukaraoke.PlayerService;

import d.c.a.a.q1;

public class PlayerStateListener implements q1.c {
    public final PlayerService service;

    public PlayerStateListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // 4 = ended
        if (state == 4) {
            service.requestPlayback();
        }
    }

    @Override
    public void onPlayerError(Exception error) {
        service.requestFallback();
    }
}
