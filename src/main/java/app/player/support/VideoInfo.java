/* The service's session and current song, as the backend's answers fill them. */
package app.player.support;

import android.graphics.Bitmap;

public class VideoInfo {
    public String channel = "";
    public String playerCode = "";
    public String title = "";
    public String session = "";
    public String appKey = "";
    public String video = "";
    public String relate = "";
    public String id = "";
    public boolean tracking;
    public Bitmap thumbnail;
}
