/* Stand-in for the shrunk LifecycleObserver (b.n.h). */
package b.n;

public interface h {
}
