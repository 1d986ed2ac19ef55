/* The service's view of the default SharedPreferences (the same file the activity's SettingsStore uses). */
package app.player.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Every setter uses commit, which writes synchronously, so any later reader of the same default
 * preferences file sees the new value once the setter returns.
 */
public class SettingsStore {
    /**
     * Public so the hub handlers can read keys such as player_volume and the equalizer flags
     * directly; only three booleans have setters here.
     */
    public SharedPreferences preferences;

    public SettingsStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setEqualizerEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("equalizer_enabled", enabled).commit();
    }

    public void setServiceRunning(boolean running) {
        this.preferences.edit().putBoolean("service_running", running).commit();
    }

    public void setPlayerActive(boolean active) {
        this.preferences.edit().putBoolean("player_active", active).commit();
    }
}
