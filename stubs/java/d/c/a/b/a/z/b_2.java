/* Stand-in for the shrunk mobile-ads InterstitialAdLoadCallback (d.c.a.b.a.z.b_2). */
package d.c.a.b.a.z;

import d.c.a.b.a.m;

public abstract class b_2 {
    public abstract void b(Object ad);

    public abstract void a(m loadAdError);
}
