/*
 * Decides whether a splash ad may be shown and, if so, shows it through the vivo Splash type while
 * counting successful displays. A call to showSplash first reads the remote ad configuration once,
 * stores the caller's request time, and then combines a sampling check, a minimum gap since the
 * last show, a cap on the show count and a cooldown since the request time. All four must pass,
 * and the configuration's enable flag must also be true. Display time and count change only when
 * the SDK reports that the ad was actually shown.
 */
package com.lordezo.sdc.sff.imageloader;

import android.app.Activity;
import android.text.TextUtils;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.vivoad.Splash;

import org.json.JSONObject;

public class SplashAdManager {
    /**
     * Set only in onAdShow, so failed or unready ads never reset the interval.
     */
    public static long lastShowTime;
    public static int showCount;
    /**
     * Kept from the latest showSplash call and compared with the current time for the cooldown
     * check.
     */
    private static long requestTime;
    private static int threshold = 100;
    private static int showIntervalSec = 15;
    private static int maxShowCount = 3;
    private static int cooldownSec = 8;
    private static boolean configParsed;
    private static boolean configLoaded;

    private static boolean canShowAd() {
        long nowTime = System.currentTimeMillis();
        boolean inThreshold = SampleGate.isSampled(threshold);
        // With the default of 15 seconds, a show is allowed only if more than 15000 ms have passed
        // since lastShowTime.
        boolean intervalOk = (nowTime - lastShowTime) > showIntervalSec * 1_000;
        boolean countOk = showCount < maxShowCount;
        // Passes only when the caller's request timestamp lies more than cooldownSec seconds in
        // the past; with the default of 8 that means more than 8000 ms.
        boolean notInCooldown = (nowTime - requestTime) > cooldownSec * 1_000;
        Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + inThreshold
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + intervalOk
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + countOk
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + notInCooldown);
        boolean canShowAd = inThreshold && intervalOk && countOk && notInCooldown;
        Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + configLoaded);
        // Without a parsed configuration that enables the feature, this stays false and no splash
        // is ever shown.
        canShowAd &= configLoaded;
        Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + canShowAd);
        return canShowAd;
    }

    public static void showSplash(final Activity activity, final long requestTime) {
        loadConfig();
        // Stored before canShowAd runs because the cooldown check reads this field.
        SplashAdManager.requestTime = requestTime;
        if (canShowAd()) {
            Splash splash = new Splash();
            splash.show(activity, null, Splash.adId, Splash.adConfig, new IHNAdListener() {
                @Override
                public void onAdReward() {
                }

                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdShow() {
                    lastShowTime = System.currentTimeMillis();
                    showCount++;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                }

                @Override
                public void onAdClick() {
                }
            });
        }
    }

    /**
     * Nothing is read while the ad id is empty or the config is null, so configLoaded keeps its
     * false default in those cases.
     */
    public static void loadConfig() {
        if (!TextUtils.isEmpty(Splash.adId)) {
            JSONObject config = Splash.adConfig;
            if (config != null && !configParsed) {
                // Set before the keys are read so the configuration is parsed at most once; later
                // changes to adConfig are ignored.
                configParsed = true;
                configLoaded = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // optInt falls back to the current value, so a missing key keeps the built-in
                // default, such as a cap of 3 shows.
                maxShowCount = Splash.adConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), maxShowCount);
                threshold = Splash.adConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), threshold);
                showIntervalSec = Splash.adConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), showIntervalSec);
                cooldownSec = Splash.adConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), cooldownSec);
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + Splash.adId
                        + " " + maxShowCount
                        + " " + threshold
                        + " " + showIntervalSec
                        + " " + cooldownSec);
            }
        }
    }
}
