/* Stand-in for the shrunk OnLifecycleEvent annotation (b.n.q): marks the observer method for an event. */
package b.n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface q {

    e.a_2 value();
}
