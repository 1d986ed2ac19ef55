/* Stand-in for Cronet's engine (org.chromium.net.CronetEngine): a plain holder of its settings; the stand-in sources read over HttpURLConnection. */
package org.chromium.net;

import android.content.Context;

public class CronetEngine {
    public final Context a;
    public final boolean b;

    CronetEngine(Context context, boolean quic) {
        this.a = context;
        this.b = quic;
    }

    public static class Builder {
        final Context context;
        boolean quic;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableQuic(boolean enabled) {
            this.quic = enabled;
            return this;
        }

        public CronetEngine build() {
            return new CronetEngine(this.context, this.quic);
        }
    }
}
