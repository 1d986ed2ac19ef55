/* Stand-in for the shrunk mobile-ads client API (d.c.a.b.f.a.yq). */
package d.c.a.b.f.a;

public class yq {
}
