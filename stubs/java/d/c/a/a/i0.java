/* Stand-in for the shrunk ExoPlayer audio focus manager (d.c.a.a.i0): the stand-in plays no sound and holds no audio focus to give up. */
package d.c.a.a;

public class i0 {
    public Object c;

    public void a() {
    }
}
