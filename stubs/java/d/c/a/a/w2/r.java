/* Stand-in for the shrunk ExoPlayer ListenerSet (d.c.a.a.w2.r): listener holders (d), queued events (b), flush (a), release (c). */
package d.c.a.a.w2;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public class r<T> {
    public final CopyOnWriteArraySet<c_2<T>> d = new CopyOnWriteArraySet<>();
    public boolean g;
    final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public interface a<T> {
        void a(T listener);
    }

    public static class c_2<T> {
        public final T a;

        public c_2(T listener) {
            this.a = listener;
        }
    }

    // Queues the event for every listener held now
    public void b(int eventFlag, a<T> event) {
        for (c_2<T> holder : this.d) {
            this.queue.add(() -> event.a(holder.a));
        }
    }

    public void a() {
        Runnable next;
        while ((next = this.queue.poll()) != null) {
            next.run();
        }
    }

    public void c() {
        this.d.clear();
        this.queue.clear();
        this.g = true;
    }
}
