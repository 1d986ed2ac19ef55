/* Stand-in for the shrunk ExoPlayer Timeline (d.c.a.a.e2): one window holding the current source's manifest. */
package d.c.a.a;

public class e2 {
    final boolean empty;
    final Object manifest;

    public e2(boolean empty, Object manifest) {
        this.empty = empty;
        this.manifest = manifest;
    }

    // Window: d_4 is the manifest of the source shown in it
    public static class c_2 {
        public Object d_4;
    }

    public boolean q() {
        return this.empty;
    }

    public c_2 n(int windowIndex, c_2 window) {
        window.d_4 = this.manifest;
        return window;
    }
}
