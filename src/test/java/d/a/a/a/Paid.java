/* Test hook: the billing stand-in's owned product ids. */
package d.a.a.a;

public class Paid {
    public static final java.util.Set<String> owned = c_2.owned;
}
