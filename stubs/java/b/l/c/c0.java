/* Stand-in for the shrunk FragmentManager (b.l.c.c0): wraps the framework FragmentManager. */
package b.l.c;

import android.app.FragmentManager;

public class c0 {

    public final FragmentManager a;

    public c0(FragmentManager fragmentManager) {
        this.a = fragmentManager;
    }
}
