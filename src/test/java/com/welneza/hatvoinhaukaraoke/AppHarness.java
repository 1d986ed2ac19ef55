/* Test host helper: starts the backend stand-in and joins MainActivity and PlayerService as Android does. */
package com.welneza.hatvoinhaukaraoke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.widget.TextView;

import backend.BackendStandIn;

import com.github.signalr4j.client.hubs.HubConnection;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public final class AppHarness {
    public BackendStandIn backend;
    public ActivityController<MainActivity> activity;
    public ServiceController<PlayerService> service;
    public long serviceCreateMillis;

    public AppHarness(String... songs) {
        // App-wide singletons outlive a test in the same sandbox: start each test as a new process would
        b.p.a.a_2.instance = null;
        MainActivity.isPremium = false;
        this.backend = BackendStandIn.start();
        for (String song : songs) {
            String[] parts = song.split("\\|");
            this.backend.queueSong(parts[0], parts[1], "Kênh " + parts[0], parts[2]);
        }
    }

    // The launcher starts the activity; the system then creates the service it starts and binds
    public AppHarness launch() {
        Application app = RuntimeEnvironment.getApplication();
        this.service = Robolectric.buildService(PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), this.service.get().onBind(null));
        this.activity = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        long start = System.currentTimeMillis();
        this.service.create();
        this.serviceCreateMillis = System.currentTimeMillis() - start;
        this.activity.visible();
        return waitFor(() -> main().exoPlayer != null && main().exoPlayer.z() == 3);
    }

    public MainActivity main() {
        return this.activity.get();
    }

    public PlayerService svc() {
        return this.service.get();
    }

    public String text(int id) {
        return ((TextView) main().findViewById(id)).getText().toString();
    }

    // Runs the main looper until the condition holds: the backend and the hubs answer on other threads
    public AppHarness waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
        return this;
    }

    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public void close() {
        this.backend.stop();
        // End the app's hub connections within the test: closed later, they would connect again inside the next one
        if (this.activity != null) {
            for (Object hub : new Object[]{svc().hubProxy, main().hubProxy}) {
                if (hub != null) ((HubConnection) ReflectionHelpers.getField(hub, "mConnection")).disconnect();
            }
        }
    }
}
