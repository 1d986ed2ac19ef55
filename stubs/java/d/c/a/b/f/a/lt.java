/* Stand-in for the shrunk mobile-ads request builder (d.c.a.b.f.a.lt): d holds test device ids. */
package d.c.a.b.f.a;

import java.util.ArrayList;

public class lt {
    public final ArrayList<String> d = new ArrayList<>();
}
