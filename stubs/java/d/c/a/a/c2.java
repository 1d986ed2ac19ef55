/* Stand-in for the shrunk ExoPlayer SimpleExoPlayer (d.c.a.a.c2): no decoding; keeps the media source, play/pause, volume, position and state, tells its listeners, and ends a song when its duration has passed on the main looper's clock. */
package d.c.a.a;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import d.c.a.a.h2.i1;
import d.c.a.a.r2.m;
import d.c.a.a.r2.x0.m.c_2;
import d.c.a.a.t2.f;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class c2 implements q1 {

    public static class b_2 {
        final Context a;
        public f d_4;
        public boolean s;

        public b_2(Context context) {
            this.a = context;
            this.d_4 = new f(context);
        }
    }

    // Audio-becoming-noisy handler: the stand-in plays no sound, so there is nothing to register
    public static class c_3 {
        public void a(boolean enabled) {
        }
    }

    public final e2.c_2 a = new e2.c_2();
    public final Context d_4;
    public int D;
    public final i1 m = new i1();
    public final w0 e = new w0(this.m);
    public final CopyOnWriteArraySet<d.c.a.a.i2.q> i = new CopyOnWriteArraySet<>();
    public final c_3 n = new c_3();
    public final i0 o_2 = new i0();
    public final d2 p;
    public final f2 q_2 = new f2();
    public final g2 r = new g2();
    public AudioTrack t;
    public Surface v;
    public boolean K;
    public List<Object> H = Collections.emptyList();

    final f trackSelector;
    final Handler clock = new Handler(Looper.getMainLooper());
    final Runnable end = this::ended;
    public m source;
    e2 timeline = new e2(true, null);
    boolean playWhenReady;
    float volume = 1f;
    long positionMs;
    long startedAt = -1;
    long durationMs = -1;

    public c2(b_2 builder) {
        this.d_4 = builder.a;
        this.p = new d2(builder.a);
        this.trackSelector = builder.d_4;
        this.trackSelector.selectionListener = this::reportVideoFormat;
        AudioManager audioManager = (AudioManager) builder.a.getSystemService(Context.AUDIO_SERVICE);
        this.D = audioManager == null ? -1 : audioManager.generateAudioSessionId();
    }

    @Override
    public void j(q1.c listener) {
        this.e.i.d.add(new d.c.a.a.w2.r.c_2<>(listener));
    }

    @Override
    public void f(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updateClock();
    }

    @Override
    public boolean o() {
        return this.playWhenReady && z() == 3;
    }

    @Override
    public int z() {
        return this.e.D.e;
    }

    public void r0(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return this.volume;
    }

    public void o0(m source) {
        if (this.source != null) {
            this.source.player = null;
        }
        this.source = source;
        this.timeline = new e2(true, null);
        this.durationMs = -1;
        this.positionMs = 0;
        updateClock();
    }

    public void M() {
        if (this.source != null) {
            setState(2);
            this.source.prepare(this);
        }
    }

    public void n0(long positionMs) {
        this.positionMs = positionMs;
        this.startedAt = -1;
        if (z() == 4 && (this.durationMs < 0 || positionMs < this.durationMs)) {
            setState(3);
        }
        updateClock();
    }

    public void l(int windowIndex, long positionMs) {
        n0(positionMs);
    }

    public int P() {
        return 0;
    }

    public e2 J() {
        return this.timeline;
    }

    public void r(boolean reset) {
        if (this.source != null) {
            this.source.player = null;
        }
        if (reset) {
            this.source = null;
            this.timeline = new e2(true, null);
        }
        this.positionMs = 0;
        setState(1);
        updateClock();
    }

    // Checks the calling thread: the stand-in runs on the main looper only
    public void t0() {
    }

    // Old releases keep an AudioTrack to hold a session id
    public int i0(int audioSessionId) {
        this.t = new AudioTrack(3, 4000, 4, 2, 2, 0, audioSessionId);
        return this.t.getAudioSessionId();
    }

    // Sends a message to the renderers of a type: the stand-in has no renderers
    public void m0(int trackType, int messageType, Object payload) {
    }

    // Drops the pending end-of-song callback
    public void l0() {
        this.clock.removeCallbacks(this.end);
    }

    // Called by the source on the main looper when its content is ready
    public void sourceReady(Object manifest, long durationMs) {
        this.timeline = new e2(false, manifest);
        this.durationMs = durationMs;
        this.positionMs = 0;
        this.startedAt = -1;
        this.trackSelector.setTracks(manifest instanceof c_2 ? (c_2) manifest : null);
        reportVideoFormat();
        setState(3);
        updateClock();
    }

    public void sourceFailed(IOException error) {
        setState(1);
        updateClock();
        this.e.i.b(10, listener -> listener.onPlayerError(error));
        this.e.i.a();
    }

    void reportVideoFormat() {
        b1 format = this.trackSelector.selected(0);
        if (format != null && this.source != null) {
            this.source.reportFormat(format);
        }
    }

    void setState(int state) {
        if (z() != state) {
            this.e.D = this.e.D.g(state);
            this.e.i.b(4, listener -> listener.onPlaybackStateChanged(state));
            this.e.i.a();
        }
    }

    // Runs the position clock while playing, with the end of the song posted on the main looper
    void updateClock() {
        long now = SystemClock.uptimeMillis();
        if (this.startedAt >= 0) {
            this.positionMs += now - this.startedAt;
            this.startedAt = -1;
        }
        this.clock.removeCallbacks(this.end);
        if (o()) {
            this.startedAt = now;
            if (this.durationMs >= 0) {
                this.clock.postAtTime(this.end, now + Math.max(0, this.durationMs - this.positionMs));
            }
        }
    }

    void ended() {
        this.positionMs = this.durationMs;
        this.startedAt = -1;
        setState(4);
    }
}
