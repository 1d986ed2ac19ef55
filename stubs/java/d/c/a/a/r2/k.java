/* Stand-in for the shrunk ExoPlayer progressive extractor factory (d.c.a.a.r2.k): holds the extractors factory. */
package d.c.a.a.r2;

import d.c.a.a.n2.f;

public class k {
    public final f a;

    public k(f extractorsFactory) {
        this.a = extractorsFactory;
    }
}
