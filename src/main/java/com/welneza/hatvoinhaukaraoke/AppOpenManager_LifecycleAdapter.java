/*
 * Passes lifecycle events to AppOpenManager, calling its onStart only for ON_START and ignoring
 * the any-event pass.
 */
package com.welneza.hatvoinhaukaraoke;

import b.n.d_2;
import b.n.e;
import b.n.i;
import b.n.n;

public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appOpenManager = receiver;
    }

    @Override
    public void a(i owner, e.a_2 event, boolean onAny,
                                  n logger) {
        boolean hasLogger = logger != null;
        // When onAny is set, the method returns before the event is even checked.
        if (onAny) {
            return;
        }
        if (event == e.a_2.ON_START) {
            if (hasLogger) {
                // Skip if onStart was already dispatched for this event
                Integer calledMask = logger.a.get("onStart");
                int mask = calledMask != null ? calledMask : 0;
                // Bit 1 of the "onStart" entry is set before the call. A second pass with the same
                // logger therefore returns early, so onStart runs once per dispatch.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            appOpenManager.onStart();
        }
    }
}
