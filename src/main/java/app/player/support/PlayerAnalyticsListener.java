/*
 * Analytics listener: on a new audio session it attaches an equalizer to it, enabled from the kept
 * flag only for premium users who keep the equalizer.
 */
package app.player.support;

import android.media.audiofx.Equalizer;

import com.welneza.hatvoinhaukaraoke.MainActivity;
import com.welneza.hatvoinhaukaraoke.PlayerService;

import d.c.a.a.h2.j1;

public class PlayerAnalyticsListener implements j1 {
    public final PlayerService service;

    public PlayerAnalyticsListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onAudioSessionIdChanged(j1.a_2 eventTime, int audioSessionId) {
        service.equalizer = new Equalizer(0, audioSessionId);
        boolean keep = MainActivity.isPremium
                && service.settings.preferences.getBoolean("setting_keep_equalizer", true);
        service.equalizer.setEnabled(keep
                && service.settings.preferences.getBoolean("equalizer_enabled", false));
    }
}
