/*
 * Robolectric tests of the app-open ad, the two interstitials and the remove-ads purchase, each
 * run on a new AppHarness launched with one queued song. Paid.owned and MainActivity.isPremium are
 * static, so the After method clears them; otherwise a purchase made in one test would carry into
 * the next test in the same sandbox.
 */
package com.welneza.hatvoinhaukaraoke;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import d.a.a.a.Paid;
import net.hatvoinhau.player.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    AppHarness app;
    MainActivity m;

    @Before
    public void launch() {
        app = new AppHarness("a1|Bài Một|dash").launch();
        m = app.main();
    }

    @After
    public void close() {
        Paid.owned.clear();
        MainActivity.isPremium = false;
        app.close();
    }

    // The app-open ad loads at launch and shows when the app comes to the foreground
    @Test
    public void appOpenAdOnForeground() {
        AppOpenManager a = m.appOpenManager;
        Object ad = a.appAd;
        assertNotNull(ad);
        // Sends the activity to the background and brings it back, which is the foreground event
        // the app-open ad waits for.
        app.activity.pause().stop().restart().start();
        // A nonzero lastShowTime shows the ad was displayed; after idling, it is no longer showing
        // and a new ad object has replaced the one shown.
        assertTrue(a.lastShowTime > 0);
        idleMainLooper();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(a.appAd);
        assertNotSame(ad, a.appAd);
    }

    // Both interstitials load at start; the second reloads after dismissal
    @Test
    public void interstitials() {
        assertNotNull(m.interstitialAd);
        d.c.a.b.a.z.a_2 ad = m.interstitialAd2;
        // Showing the second interstitial and idling runs its dismissal callback, which loads a
        // new ad into interstitialAd2.
        ad.c(m);
        idleMainLooper();
        assertNotNull(m.interstitialAd2);
        assertNotSame(ad, m.interstitialAd2);
    }

    // "Gỡ quảng cáo" runs the purchase flow: unpaid stays unpaid, owned becomes premium with no app-open ad
    @Test
    public void removeAds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        m.findViewById(R.id.button_download).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The same dialog's negative button is clicked twice, first with nothing owned and then
        // after purchase_id is added to Paid.owned.
        d.getButton(BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(MainActivity.isPremium);
        Paid.owned.add(m.getString(R.string.purchase_id));
        d.getButton(BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertTrue(MainActivity.isPremium);
        app.activity.pause().stop().restart().start();
        // Once premium, coming back to the foreground shows no app-open ad, so lastShowTime stays
        // 0.
        assertEquals(0, m.appOpenManager.lastShowTime);
    }
}
