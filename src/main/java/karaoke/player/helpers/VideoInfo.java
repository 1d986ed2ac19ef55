/*
 * What the player screen shows of the current session and song. The activity shares one instance
 * with PlayerService, so a new activity finds the values of the running service.
 */
package karaoke.player.helpers;

import android.graphics.Bitmap;

public class VideoInfo {
    public String videoId = "";
    public String title = "";
    public String sessionId = "";
    public String playerNumber = "";
    public String songCount = "0";
    public String playlistHtml = "";
    public boolean forceShowPlayer = false;
    public Bitmap thumbnail;
}
