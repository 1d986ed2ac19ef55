/* Stand-in for the shrunk GeneratedAdapter (b.n.d_2): a generated <Observer>_LifecycleAdapter that passes events on. */
package b.n;

public interface d_2 {

    void a(i owner, e.a_2 event, boolean onAny, n logger);
}
