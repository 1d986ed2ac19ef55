/* Stand-in for the shrunk ExoPlayer ProgressiveMediaSource (d.c.a.a.r2.k0): ready, with unknown duration, once its file answers. */
package d.c.a.a.r2;

import d.c.a.a.f1;
import d.c.a.a.m2.a.b_2.b_3;

public class k0 extends m {
    final String url;

    public k0(f1 mediaItem, b_3 dataSourceFactory, k extractorFactory, Object drmSessionManager,
              d.c.a.a.v2.a0 loadErrorPolicy, int continueLoadingCheckIntervalBytes, Object tag) {
        this.url = mediaItem.b.a;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorPolicy = loadErrorPolicy;
    }

    @Override
    protected void load() {
        fetch(this.url, false);
    }

    @Override
    protected void loaded(String body) {
        this.player.sourceReady(null, -1L);
    }
}
