/* Stand-in for the shrunk ExoPlayer Player interface (d.c.a.a.q1): what the app, the notification, the session connector and the view ask of a player. */
package d.c.a.a;

public interface q1 {

    // States: 1 idle, 2 buffering, 3 ready, 4 ended
    interface c {
        default void onPlaybackStateChanged(int state) {
        }

        default void onPlayerError(Exception error) {
        }
    }

    void f(boolean playWhenReady);

    boolean o();

    int z();

    void j(c listener);
}
