/* Stand-in for the shrunk ExoPlayer MediaSource interface (d.c.a.a.r2.e0) and its period id (a_2). */
package d.c.a.a.r2;

public interface e0 {
    class a_2 {
    }
}
