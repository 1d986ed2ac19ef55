/* Stand-in for the shrunk AppCompat ActionBar (b.b.c.a_2): hands on to the framework ActionBar. */
package b.b.c;

import android.app.ActionBar;

public class a_2 {

    public final ActionBar a;

    public a_2(ActionBar actionBar) {
        this.a = actionBar;
    }

    public void c(boolean showHomeAsUp) {
        this.a.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
