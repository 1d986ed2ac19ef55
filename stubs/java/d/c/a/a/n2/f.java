/* Stand-in for the shrunk ExoPlayer extractors factory (d.c.a.a.n2.f): the stand-in player extracts nothing. */
package d.c.a.a.n2;

public class f {
}
