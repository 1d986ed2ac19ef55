/* Stand-in for the shrunk ExoPlayer Format (d.c.a.a.b1): mime type, height and bitrate of one track. */
package d.c.a.a;

public class b1 {
    public final String n;
    public final int u;
    public final int h;

    public b1(String mimeType, int height, int bitrate) {
        this.n = mimeType;
        this.u = height;
        this.h = bitrate;
    }
}
