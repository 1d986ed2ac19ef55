/*
 * The activity's view of the default SharedPreferences, shared with PlayerService's store and
 * SettingsActivity.
 */
package karaoke.player.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsStore {
    public SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Whether the phone asked to show the playlist on screen (flipped by toggleShowList)
    public boolean isPlaylistShown() {
        return this.prefs.getBoolean("list_shown", true);
    }

    public void setPlayerActive(boolean active) {
        this.prefs.edit().putBoolean("player_active", active).commit();
    }
}
