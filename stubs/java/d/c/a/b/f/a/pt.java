/* Stand-in for the shrunk mobile-ads runnable (d.c.a.b.f.a.pt) that tells one init listener the status. */
package d.c.a.b.f.a;

public class pt implements Runnable {
    public final st a;
    public final st.c_2 b;

    public pt(st settings, st.c_2 listener) {
        this.a = settings;
        this.b = listener;
    }

    @Override
    public void run() {
        b.a(a.g);
    }
}
