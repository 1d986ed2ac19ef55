/* Stand-in for the shrunk LifecycleOwner (b.n.i). */
package b.n;

public interface i {
}
