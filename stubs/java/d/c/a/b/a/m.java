/* Stand-in for the shrunk mobile-ads LoadAdError (d.c.a.b.a.m): why an ad could not load. */
package d.c.a.b.a;

public class m extends a_2 {
}
