/* Stand-in for the shrunk AppCompatActivity (b.b.c.l): a framework Activity giving its fragment manager and action bar. */
package b.b.c;

import android.app.ActionBar;
import android.app.Activity;

import b.l.c.c0;

public class l extends Activity {

    public c0 n() {
        return new c0(getFragmentManager());
    }

    // Null when the theme has no action bar.
    public a_2 s() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a_2(actionBar);
    }
}
