/* Stand-in for the shrunk Lifecycle (b.n.e): its events, and a(observer) to register an observer. */
package b.n;

public abstract class e {

    public enum a_2 { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

    public abstract void a(h observer);
}
