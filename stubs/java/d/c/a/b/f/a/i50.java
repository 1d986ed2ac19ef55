/* Stand-in for the shrunk mobile-ads adapter creator (d.c.a.b.f.a.i50). */
package d.c.a.b.f.a;

public class i50 {
}
