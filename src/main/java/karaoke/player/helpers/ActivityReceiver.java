/*
 * Takes the `com.hvn.player.receiver.activity` broadcasts of PlayerService and its hub handlers
 * (by the `message` extra) into songInfo and the player screen.
 */
package karaoke.player.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageButton;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import net.hatvoinhau.player.R;

public class ActivityReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    /**
     * Set once by startHub, so repeated initComplete broadcasts connect the device hub only once
     * for this receiver.
     */
    public boolean hubStarted = false;

    public ActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity activity = this.activity;
        String message = intent.getStringExtra("message");
        // Broadcasts without a message extra are ignored; unknown messages fall through the switch
        // with no effect.
        if (message == null) {
            return;
        }
        switch (message) {
            case "initComplete":
                activity.songInfo.sessionId = intent.getStringExtra("session");
                activity.songInfo.playerNumber = intent.getStringExtra("player");
                // startHub reads songInfo.playerNumber, so the two fields above must be set before
                // it runs.
                this.startHub();
                activity.updateSongInfo();
                activity.updateOverlayVisibility();
                break;
            case "nextSong":
                String id = intent.getStringExtra("id");
                activity.songInfo.videoId = id;
                // The title arrives encoded and goes through TextDecoder before display; the id is
                // then handed to a DownloadStateTask for the download button.
                activity.songInfo.title = TextDecoder.decode(intent.getStringExtra("title"));
                activity.updateSongInfo();
                ImageButton downloadButton = (ImageButton) activity.findViewById(R.id.button_download);
                activity.new DownloadStateTask(downloadButton).execute(id);
                break;
            case "updateQuality":
                // The height extra becomes a label: 720 gives "720p", and a missing extra shows
                // "0p".
                activity.qualityText.setText(intent.getIntExtra("height", 0) + "p");
                break;
            case "updateNumberVideo":
                // Reads the int sent by UpdateNumberVideoHandler and stores it as text.
                activity.songInfo.songCount = String.valueOf(intent.getIntExtra("count", 0));
                activity.updateSongInfo();
                break;
            case "updateList":
                String list = intent.getStringExtra("list");
                activity.songInfo.playlistHtml = list == null ? "" : list;
                activity.updateSongInfo();
                break;
            case "toggleShowList":
                // Flips the saved list_shown flag from isPlaylistShown; apply writes in the
                // background, but the in-memory value changes at once, so a read right after sees
                // it.
                activity.settings.prefs.edit().putBoolean("list_shown", !activity.settings.isPlaylistShown()).apply();
                activity.updateOverlayVisibility();
                break;
            case "updateVolume":
                // The 0 to 1 volume becomes a percent rounded to the nearest int: 0.756 gives 76;
                // a missing extra counts as 1, so 100.
                int progress = Math.round(intent.getFloatExtra("volume", 1f) * 100);
                activity.volumeSeekBar.setProgress(progress);
                activity.volumeText.setText(String.valueOf(progress));
                break;
        }
    }

    // Gives the activity its device id (ANDROID_ID, else the player number) and connects the
    // device hub off the main thread (connectHub waits for the hub start), once per activity
    public void startHub() {
        if (this.hubStarted) {
            return;
        }
        this.hubStarted = true;
        String androidId = Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to the player number received with initComplete.
        this.activity.deviceId = androidId == null || androidId.isEmpty() ? this.activity.songInfo.playerNumber : androidId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MainActivity.connectHub(activity);
            }
        }).start();
    }
}
