/*
 * Loading and showing are one call per ad type. Each method takes the host activity, the AdRequest
 * describing the slot, and an AdCallback that may be null, as AdsDemo passes null to every one.
 */
package com.nordevia.iz.bb.ads;

import android.app.Activity;

/** Loads and shows each type of ad for an ad request. */
public interface AdProvider {
    void loadSplash(Activity activity, AdRequest request, AdCallback callback);

    void loadBanner(Activity activity, AdRequest request, AdCallback callback);

    void loadInterstitial(Activity activity, AdRequest request, AdCallback callback);

    void loadFullVideo(Activity activity, AdRequest request, AdCallback callback);

    void loadOther(Activity activity, AdRequest request, AdCallback callback);

    void loadRewardVideo(Activity activity, AdRequest request, AdCallback callback);

    void loadTemplate(Activity activity, AdRequest request, AdCallback callback);
}
