/* Stand-in for the shrunk FragmentTransaction (b.l.c.k0): hands on to the framework FragmentTransaction. */
package b.l.c;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class k0 {

    public final FragmentTransaction a;

    public k0(FragmentTransaction transaction) {
        this.a = transaction;
    }

    // Replaces what the container holds with the fragment.
    public k0 e(int containerId, Fragment fragment) {
        this.a.replace(containerId, fragment);
        return this;
    }

    public int c() {
        return this.a.commit();
    }
}
