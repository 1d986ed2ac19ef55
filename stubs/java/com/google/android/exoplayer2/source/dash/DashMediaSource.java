/* Stand-in for ExoPlayer's DashMediaSource: ready at once with a given manifest, or once the MPD at its address is fetched and parsed. */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import d.c.a.a.f1;
import d.c.a.a.m2.a.b_2.b_3;
import d.c.a.a.r2.m;
import d.c.a.a.r2.x0.m.c_2;
import d.c.a.a.r2.x0.m.d_2;
import d.c.a.a.v2.a0;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class DashMediaSource extends m {
    c_2 manifest;
    final String url;

    DashMediaSource(Factory factory, c_2 manifest, String url) {
        this.dataSourceFactory = factory.c;
        this.loadErrorPolicy = factory.e;
        this.manifest = manifest;
        this.url = url;
    }

    public static class Factory {
        final b_3 c;
        public a0 e;

        public Factory(b_3 dataSourceFactory) {
            this.c = dataSourceFactory;
        }

        public DashMediaSource b(c_2 manifest) {
            return new DashMediaSource(this, manifest, null);
        }

        public DashMediaSource a(f1 mediaItem) {
            return new DashMediaSource(this, null, mediaItem.b.a);
        }
    }

    @Override
    protected void load() {
        if (this.manifest != null) {
            this.player.sourceReady(this.manifest, this.manifest.b);
        } else {
            fetch(this.url, true);
        }
    }

    @Override
    protected void loaded(String body) throws IOException {
        // The manifest is fetched and parsed once and never reloaded, unlike ExoPlayer's
        // DashMediaSource, which refreshes the manifest of a live stream.
        this.manifest = new d_2().a(Uri.parse(this.url), new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        load();
    }
}
