/*
 * Tests three rules without launching the app: when AppOpenManager loads and shows an ad, when its
 * lifecycle adapter calls it on start, and how VerticalSeekBar maps a touch to progress. The
 * manager sits on an activity that is built but not created. Each case is picked by setting
 * lastShowTime, loadTime, appAd and the static isShowingAd directly. got carries the last progress
 * reported to the seek bar listener.
 */
package com.welneza.hatvoinhaukaraoke;

import static b.n.e.a_2.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.MotionEvent;
import android.widget.SeekBar;
import b.n.n;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    AppOpenManager a;
    int got;

    @Before
    public void make() {
        a = new AppOpenManager(Robolectric.buildActivity(MainActivity.class).get(), "u");
    }

    // AppOpenManager: 15-minute gap (not even a load), 4-hour age, one ad on screen at a time
    @Test
    public void appOpenRules() {
        // t is 901 s ago, just past the 15-minute gap of 900 s; lastShowTime at t + 2000 is only
        // 899 s ago, so nothing is loaded.
        long t = System.currentTimeMillis() - 901000;
        a.lastShowTime = t + 2000;
        a.showAdIfAvailable();
        idleMainLooper();
        assertNull(a.appAd);
        // At 901 s the gap has passed and an ad is loaded.
        a.lastShowTime = t;
        a.showAdIfAvailable();
        idleMainLooper();
        Object ad = a.appAd;
        assertNotNull(ad);
        // Moving loadTime back 4 hours and 1 ms makes the ad too old, so it is replaced by a new
        // one.
        a.loadTime -= 14400001;
        a.showAdIfAvailable();
        idleMainLooper();
        assertNotSame(ad, ad = a.appAd);
        // While an ad is on screen, there is no load and no show, and lastShowTime stays t.
        AppOpenManager.isShowingAd = true;
        a.showAdIfAvailable();
        idleMainLooper();
        assertSame(ad, a.appAd);
        assertEquals(t, a.lastShowTime);
        AppOpenManager.isShowingAd = false;
        // With a fresh ad and the gap passed, lastShowTime is updated in the call itself, before
        // the looper runs.
        a.showAdIfAvailable();
        assertTrue(a.lastShowTime > t);
        idleMainLooper();
    }

    // AppOpenManager_LifecycleAdapter: onStart once per logger, on ON_START only, not on the any-pass
    @Test
    public void lifecycleAdapter() {
        n log = new n();
        assertTrue(fire(ON_START, false, log));
        assertFalse(fire(ON_START, false, log));
        assertTrue(fire(ON_START, false, null));
        assertFalse(fire(ON_START, true, new n()));
        assertFalse(fire(ON_STOP, false, new n()));
    }

    /**
     * Resets the state so that a show is possible, passes the event, the any-pass flag and the
     * logger to the adapter, and reports whether a show happened; reusing one logger shows that
     * onStart runs only once for it, while a null logger does not stop a show.
     */
    boolean fire(b.n.e.a_2 ev, boolean any, n log) {
        a.lastShowTime = 0;
        AppOpenManager.isShowingAd = false;
        a.appAd = new d.c.a.b.a.u.a_2();
        a.loadTime = System.currentTimeMillis();
        new AppOpenManager_LifecycleAdapter(a).a(null, ev, any, log);
        return a.lastShowTime > 0;
    }

    // VerticalSeekBar: touch Y to progress, top is max, clamped; disabled ignores touches
    @Test
    public void verticalSeekBar() {
        VerticalSeekBar s = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        s.setMax(100);
        // The bar is 200 px tall with a maximum of 100, and the top end is the maximum: y 50 gives
        // 75, y -10 is held at 100 and y 300 at 0.
        s.layout(0, 0, 20, 200);
        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar b, int p, boolean user) {
                // -2 marks a change not made by the user; up returns -1 when no callback came.
                got = user ? p : -2;
            }

            public void onStartTrackingTouch(SeekBar b) {
            }

            public void onStopTrackingTouch(SeekBar b) {
            }
        });
        assertEquals(75, up(s, 50));
        assertEquals(75, s.getProgress());
        assertEquals(100, up(s, -10));
        assertEquals(0, up(s, 300));
        s.setEnabled(false);
        // When disabled, the touch reaches no listener and progress keeps 0 from the previous
        // touch.
        assertEquals(-1, up(s, 50));
        assertEquals(0, s.getProgress());
    }

    int up(VerticalSeekBar s, float y) {
        got = -1;
        s.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
        return got;
    }
}
