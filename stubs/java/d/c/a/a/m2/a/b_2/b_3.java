/* Stand-in for the shrunk Cronet data source factory (d.c.a.a.m2.a.b_2.b_3): holds the engine and the executor the stand-in sources load on. */
package d.c.a.a.m2.a.b_2;

import org.chromium.net.CronetEngine;

import java.util.concurrent.Executor;

public class b_3 {
    public final CronetEngine a;
    public final Executor b;

    public b_3(CronetEngine engine, Executor executor) {
        this.a = engine;
        this.b = executor;
    }
}
