/* Stand-in for the shrunk MethodCallsLogger (b.n.n): per dispatch, the observer methods already called. */
package b.n;

import java.util.HashMap;
import java.util.Map;

public class n {

    public final Map<String, Integer> a = new HashMap<>();
}
