/* Stand-in for the shrunk ExoPlayer AudioListener (d.c.a.a.i2.q). */
package d.c.a.a.i2;

public interface q {
    void H(int audioSessionId);
}
