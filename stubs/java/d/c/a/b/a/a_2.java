/* Stand-in for the shrunk mobile-ads AdError (d.c.a.b.a.a_2): why a full-screen ad could not show. */
package d.c.a.b.a;

public class a_2 {
}
