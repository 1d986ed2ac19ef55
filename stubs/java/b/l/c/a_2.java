/* Stand-in for the shrunk BackStackRecord (b.l.c.a_2): a transaction begun on the given fragment manager. */
package b.l.c;

public class a_2 extends k0 {

    public a_2(c0 fragmentManager) {
        super(fragmentManager.a.beginTransaction());
    }
}
