/* Stand-in for the shrunk ExoPlayer player-released analytics event (d.c.a.a.h2.y). */
package d.c.a.a.h2;

import d.c.a.a.w2.r;

public class y implements r.a<j1> {
    final j1.a_2 eventTime;

    public y(j1.a_2 eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public void a(j1 listener) {
        listener.onPlayerReleased(this.eventTime);
    }
}
