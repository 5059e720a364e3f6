/*
 * Stand-in for the ad SDK behind the game's ad facade (no ad network here). Each call is written
 * to Android's log under the tag "AdManager"; a rewarded video reports to its callback as a
 * watched one would. Whether ads show at all is the system property "ad.show" (true when unset).
 */
package com.evvario.ad.sdk;

import android.util.Log;

public class AdManager {
    private static final String TAG = "AdManager";

    public static boolean isShowAd() {
        return Boolean.parseBoolean(System.getProperty("ad.show", "true"));
    }

    public static void showFullVideoAd() {
        Log.i(TAG, "showFullVideoAd");
    }

    public static void showInterstitialAd(String name) {
        Log.i(TAG, "showInterstitialAd " + name);
    }

    public static void showRewardVideoAd(String name, RewardCallback callback) {
        Log.i(TAG, "showRewardVideoAd " + name);
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public static void showRewardVideoAd2(String name, RewardCallback callback) {
        Log.i(TAG, "showRewardVideoAd2 " + name);
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public static void showSplash() {
        Log.i(TAG, "showSplash");
    }

    public static void showBanner() {
        Log.i(TAG, "showBanner");
    }

    public static void hideBanner() {
        Log.i(TAG, "hideBanner");
    }

    public static void hideBanner2() {
        Log.i(TAG, "hideBanner2");
    }

    public static void showNative(AdCallBack callback) {
        Log.i(TAG, "showNative");
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void showNative2(AdCallBack callback) {
        Log.i(TAG, "showNative2");
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void hideNative(int type) {
        Log.i(TAG, "hideNative " + type);
    }

    public static void showIcon() {
        Log.i(TAG, "showIcon");
    }

    public static void hideIcon() {
        Log.i(TAG, "hideIcon");
    }
}
