/* Stand-in for the shrunk mobile-ads init-done callback (d.c.a.b.f.a.rt): tells each waiting listener once. */
package d.c.a.b.f.a;

import java.util.ArrayList;

public class rt {
    public final st a;

    public rt(st settings) {
        this.a = settings;
    }

    public void a() {
        ArrayList<st.c_2> waiting;
        synchronized (a.b) {
            a.d_4 = false;
            a.e = true;
            a.g = new qt(a);
            waiting = new ArrayList<>(a.a);
            a.a.clear();
        }
        for (st.c_2 listener : waiting) listener.a(a.g);
    }
}
