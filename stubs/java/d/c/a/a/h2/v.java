/* Stand-in for the shrunk ExoPlayer collector release task (d.c.a.a.h2.v): releases the collector's listener set. */
package d.c.a.a.h2;

public class v implements Runnable {
    final i1 collector;

    public v(i1 collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        this.collector.i.c();
    }
}
