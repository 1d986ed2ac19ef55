/* Stand-in for the shrunk ExoPlayer MediaLoadData (d.c.a.a.r2.a0): the format (c) of the media being loaded. */
package d.c.a.a.r2;

import d.c.a.a.b1;

public class a0 {
    public final b1 c;

    public a0(b1 format) {
        this.c = format;
    }
}
