/* Stand-in for the shrunk ExoPlayer DASH BaseUrl (d.c.a.a.r2.x0.m.b_2): a the resolved address. */
package d.c.a.a.r2.x0.m;

public class b_2 {
    public final String a;

    public b_2(String url) {
        this.a = url;
    }
}
