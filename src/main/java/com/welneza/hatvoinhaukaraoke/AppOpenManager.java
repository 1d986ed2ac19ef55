/*
 * Loads and shows a full-screen ad when the app comes to the foreground. The constructor registers
 * this object for activity lifecycle callbacks. Those callbacks keep currentActivity pointing at
 * the most recently started or resumed activity. It is also registered for the ON_START event,
 * whose handler calls showAdIfAvailable. That method shows the cached ad only if at least 15
 * minutes have passed since the last show and the ad is under 4 hours old; otherwise it calls
 * loadAd. The load callback stores the ad in appAd, and the dismiss callback clears it and loads
 * the next one.
 */
package com.welneza.hatvoinhaukaraoke;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import b.n.e;
import b.n.h;
import b.n.q;
import b.n.r;

import d.c.a.a.n2.k;
import d.c.a.b.a.l;
import d.c.a.b.a.m;
import d.c.a.b.a.u.a_2;
import d.c.a.b.f.a.aq;
import d.c.a.b.f.a.ar;
import d.c.a.b.f.a.bq;
import d.c.a.b.f.a.hq;
import d.c.a.b.f.a.i50;
import d.c.a.b.f.a.kk;
import d.c.a.b.f.a.lt;
import d.c.a.b.f.a.mt;
import d.c.a.b.f.a.qq;
import d.c.a.b.f.a.vr;
import d.c.a.b.f.a.yq;

import java.util.Date;
import java.util.Objects;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, h {
    /**
     * Cached loaded ad. It is null until the load callback fires, and null again after the ad is
     * dismissed.
     */
    public a_2 appAd = null;
    public a_2.a_3 loadCallback;
    public final MainActivity activity;
    public final String adUnitId;
    public boolean isLoadingAd = false;
    /**
     * Static, so every instance shares this flag. It is set when the ad content appears and
     * cleared on dismissal.
     */
    public static boolean isShowingAd = false;
    public boolean showAdWhenLoaded = false;
    public boolean isPremium = false;
    /**
     * Millisecond timestamps from Date.getTime(). Zero means never loaded or never shown, so the
     * first 15-minute check in showAdIfAvailable always passes.
     */
    public long loadTime = 0;
    public long lastShowTime = 0;

    public Activity currentActivity;

    public AppOpenManager(MainActivity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
        r.l.i.a(this);
    }

    /**
     * Runs for each ON_START event that AppOpenManager_LifecycleAdapter passes on.
     */
    @q(e.a_2.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    public void loadAd() {
        // A fresh cached ad makes a new request unnecessary.
        if (isAdAvailable()) return;
        loadCallback = new a_2.a_3() {
            @Override
            public void b(Object o) {
                a_2 ad = (a_2) o;
                isLoadingAd = false;
                appAd = ad;
                if (showAdWhenLoaded) showAdIfAvailable();
                loadTime = (new Date()).getTime();
            }

            @Override
            public void a(m loadAdError) {
                isLoadingAd = false;
            }
        };
        lt builder = new lt();
        builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        mt request = new mt(builder);
        k.n(activity, "Context cannot be null.");
        k.n(adUnitId, "adUnitId cannot be null.");
        i50 adapterCreator = new i50();
        aq requestConverter = aq.a;
        // If any call below throws RemoteException, the error is logged and the load is dropped,
        // leaving appAd as it was.
        try {
            bq adSize = bq.d();
            yq clientApi = ar.f.b;
            Objects.requireNonNull(clientApi);
            vr adManager = (vr) new qq(clientApi, activity, adSize, adUnitId, adapterCreator).d(activity, false);
            hq adOptions = new hq(2);
            // When no manager could be created, no request is sent and the load callback never
            // fires.
            if (adManager != null) {
                adManager.N1(adOptions);
                adManager.y2(new kk(loadCallback, adUnitId));
                adManager.b0(requestConverter.a(activity, request));
                isLoadingAd = true;
            }
        } catch (RemoteException remoteException) {
            d.c.a.b.b.a_2.p3("#007 Could not call remote method.", remoteException);
        }
    }

    public boolean isAdAvailable() {
        // 14400000 ms is 4 hours. For example, an ad loaded at t=0 counts as available until
        // t=14399999 ms; after that, showAdIfAvailable triggers a reload.
        return appAd != null && ((new Date()).getTime() - this.loadTime < 14400000L);
    }

    public void showAdIfAvailable() {
        // Premium (ads removed): no app-open ad, not even a load.
        if (isPremium) return;
        // 900000 ms is 15 minutes. A second foreground event within 15 minutes of the last show
        // does nothing, not even a load.
        if ((new Date()).getTime() - this.lastShowTime < 900000L) return;
        if (isLoadingAd) return;
        // If another ad is on screen, or the cache is empty or stale, the else branch starts a
        // load.
        if (!isShowingAd && isAdAvailable()) {
            l fullScreenContentCallback = new l() {
                @Override
                public void a() {
                    // The cache must be cleared before loadAd, because loadAd returns early while
                    // isAdAvailable still sees the old ad.
                    appAd = null;
                    isShowingAd = false;
                    loadAd();
                }

                @Override
                public void b(d.c.a.b.a.a_2 adError) {
                }

                @Override
                public void c() {
                    // lastShowTime is stamped when the ad appears, which starts the 15-minute gap.
                    isShowingAd = true;
                    lastShowTime = (new Date()).getTime();
                }
            };
            appAd.a(fullScreenContentCallback);
            // The ad is shown over the most recently started or resumed activity. This is null if
            // the last tracked event was a destroy.
            appAd.b(this.currentActivity);
        } else {
            this.loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that was not the current one.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

}
