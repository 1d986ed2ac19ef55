/* Stand-in for the shrunk ExoPlayer MediaItem (d.c.a.a.f1): the address of a media file. */
package d.c.a.a;

public class f1 {
    public final g_2 b;

    f1(String url) {
        this.b = new g_2(url);
    }

    // Playback properties: a the address, h the tag
    public static class g_2 {
        public final String a;
        public Object h;

        g_2(String url) {
            this.a = url;
        }
    }

    public static f1 b(String url) {
        return new f1(url);
    }
}
