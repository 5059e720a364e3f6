package com.nordevia.iz.bb.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities, keeps the one in front and the ad waiting to be shown, and
 * dispatches that ad as its show message once an activity is ready.
 */
public abstract class SdkBase implements AdManagerCore {
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public PendingAd pendingAd;

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void setPendingAd(PendingAd pendingAd) {
        this.pendingAd = pendingAd;
    }

    public boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Sends the pending ad, if any, as its show message, and clears it. */
    public void startAdCheck(Handler handler) {
        PendingAd ad = pendingAd;
        if (ad != null) {
            pendingAd = null;
            handler.sendMessage(handler.obtainMessage(ad.getMessage(), ad.getRequest()));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
