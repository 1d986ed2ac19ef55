/* Stand-in for the shrunk ExoPlayer BaseMediaSource (d.c.a.a.r2.m): keeps its event listeners, loads off the main thread and hands results, retries and failures to its player on the main looper. */
package d.c.a.a.r2;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import d.c.a.a.b1;
import d.c.a.a.c2;
import d.c.a.a.m2.a.b_2.b_3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public abstract class m implements e0 {
    final ArrayList<Pair<Handler, g0>> listeners = new ArrayList<>();
    final Handler main = new Handler(Looper.getMainLooper());
    protected b_3 dataSourceFactory;
    protected d.c.a.a.v2.a0 loadErrorPolicy;
    public c2 player;
    int errorCount;

    public void k(Handler handler, g0 listener) {
        this.listeners.add(Pair.create(handler, listener));
    }

    // Tells the event listeners, on their handlers, the format now played
    public void reportFormat(b1 format) {
        for (Pair<Handler, g0> entry : this.listeners) {
            entry.first.post(() -> entry.second.o(0, null, new a0(format)));
        }
    }

    public void prepare(c2 player) {
        this.player = player;
        this.errorCount = 0;
        load();
    }

    protected abstract void load();

    // Called on the main looper with the body read (null when only reachability was asked)
    protected abstract void loaded(String body) throws IOException;

    // Reads url off the main thread (HttpURLConnection honours the JVM proxy settings)
    protected void fetch(String url, boolean readBody) {
        this.dataSourceFactory.b.execute(() -> {
            String body = null;
            IOException error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    if (readBody) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString("UTF-8");
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                error = e;
            }
            String result = body;
            IOException failure = error;
            this.main.post(() -> {
                if (this.player == null || this.player.source != this) {
                    return;
                }
                try {
                    if (failure != null) {
                        throw failure;
                    }
                    loaded(result);
                } catch (IOException e) {
                    failed(e);
                }
            });
        });
    }

    // Asks the load-error policy: retry after its delay, or give up (< 0) and tell the player
    void failed(IOException error) {
        long delay = this.loadErrorPolicy == null ? -1 : this.loadErrorPolicy.getRetryDelayMsFor(++this.errorCount, error);
        if (delay < 0) {
            this.player.sourceFailed(error);
        } else {
            this.main.postDelayed(() -> {
                if (this.player != null && this.player.source == this) {
                    load();
                }
            }, delay);
        }
    }
}
