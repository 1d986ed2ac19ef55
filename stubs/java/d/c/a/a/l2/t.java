/* Stand-in for the shrunk ExoPlayer DRM session manager provider (d.c.a.a.l2.t): the stand-in plays clear content only, so the provider serves as its own (empty) session manager. */
package d.c.a.a.l2;

import d.c.a.a.f1;

public class t {
    public Object b(f1 mediaItem) {
        return this;
    }
}
