/* Stand-in for the shrunk ExoPlayer AnalyticsListener (d.c.a.a.h2.j1) and its event time (a_2). */
package d.c.a.a.h2;

public interface j1 {

    class a_2 {
        public final long a;

        public a_2(long realtimeMs) {
            this.a = realtimeMs;
        }
    }

    default void onAudioSessionIdChanged(a_2 eventTime, int audioSessionId) {
    }

    default void onPlayerReleased(a_2 eventTime) {
    }
}
