/* Stand-in for the shrunk ProcessLifecycleOwner (b.n.r): l.i.a(observer) registers an observer that gets ON_START whenever the app comes to the foreground. */
package b.n;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

public class r implements i, Application.ActivityLifecycleCallbacks {

    public static final r l = new r();

    public final e i = new e() {
        @Override
        public void a(h observer) {
            add(observer);
        }
    };
    public final ArrayList<d_2> adapters = new ArrayList<>();
    public Application application;
    public int startedCount;

    // Registers the observer's generated adapter. A new Application (a new process) starts with no
    // started activity and no observers.
    public void add(h observer) {
        Application current = ActivityThread.currentApplication();
        if (current != this.application) {
            if (this.application != null) {
                this.application.unregisterActivityLifecycleCallbacks(this);
            }
            this.application = current;
            this.startedCount = 0;
            this.adapters.clear();
            if (current != null) {
                current.registerActivityLifecycleCallbacks(this);
            }
        }
        Class<?> type = observer.getClass();
        try {
            Class<?> adapterType = Class.forName(type.getName() + "_LifecycleAdapter", true, type.getClassLoader());
            this.adapters.add((d_2) adapterType.getConstructor(type).newInstance(observer));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("No lifecycle adapter for " + type.getName(), ex);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first activity started while none was started brings the app to the foreground.
        if (this.startedCount++ == 0) {
            for (d_2 adapter : new ArrayList<>(this.adapters)) {
                n logger = new n();
                adapter.a(this, e.a_2.ON_START, false, logger);
                adapter.a(this, e.a_2.ON_START, true, logger);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.startedCount > 0) {
            this.startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
