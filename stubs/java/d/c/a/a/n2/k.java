/* Stand-in for the shrunk ExoPlayer Assertions (d.c.a.a.n2.k). */
package d.c.a.a.n2;

import java.util.Objects;

public final class k {
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void q(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T t(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> T n(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }
}
