/* Stand-in for the shrunk ExoPlayer wifi lock manager (d.c.a.a.g2): holds no lock, like f2. */
package d.c.a.a;

public class g2 extends f2 {
}
