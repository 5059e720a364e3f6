/*
 * Wraps the ad SDK calls behind static methods that first check the global ad switch and the local
 * noAds flag before showing or hiding anything. Interstitial requests pick an ad kind by a string
 * code, and two of those paths roll a random percentage against a remotely read event switch.
 * Banner and in-game icon ads can run on a repeating timer: each timed run shows the ad and then
 * posts itself again on the shared Handler. Hiding a native ad brings the banner back, and showing
 * a named native ad hides the banner first.
 */
package com.evvario.ad;

import android.os.Handler;
import android.util.Log;

import com.android.main.MainActivity;
import com.evvario.ad.sdk.AdCallBack;
import com.evvario.ad.sdk.AdManager;
import com.evvario.ad.sdk.CustomEvents;
import com.evvario.ad.sdk.RewardCallback;

public class AdInterface {
    public static final String TAG = "xNative_CustomEvents";
    /**
     * Holds the result of an earlier reward flow, since ShowRewardedVideo returns this value
     * rather than the result of the ad it requests.
     */
    public static boolean isSlashInit;
    public static boolean isSuccess = false;
    /**
     * 解锁所有
     */
    private static boolean unLockAll = false;
    private static boolean noAds = false;
    /**
     * Shows a banner and then schedules itself again, so once started it repeats every 20 seconds.
     */
    private static Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            showBanner(0);
            autoShowBanner();
        }
    };
    /**
     * Same self-rescheduling loop as the banner runnable, but for the in-game icon ad every 45
     * seconds.
     */
    private static Runnable iconRunnable = new Runnable() {
        @Override
        public void run() {
            showInGameIconAd();
            autoIconAd();
        }
    };
    private static Handler mHandler = new Handler();
    private static int showInter2Timer = 0;
    private static Object lock = new Object();
    private static int bannerType = 0;

    public static boolean isUnLockAll() {
        return unLockAll;
    }

    /**
     * Every code is dropped when ads are globally off or noAds is set; an unknown code does
     * nothing.
     */
    public static void ShowInterstitial(String name) {
        if (!AdManager.isShowAd()) {
            return;
        }
        if (noAds) {
            return;
        }
        Log.i(TAG, "ShowInterstitial type: " + name);
        if ("1".equals(name)) {
            AdManager.showFullVideoAd();
        } else if ("1-1".equals(name)) {
            // This random value is drawn but not read on this path.
            double likelihood = Math.random() * 100;
            Log.i(TAG, "");
            AdManager.showInterstitialAd("");
        } else if ("2".equals(name)) {
            showNative();
        } else if ("3".equals(name)) {
            showNative2();
        } else if ("4".equals(name)) {
            // A switch value of 0 turns this rewarded-video path off entirely.
            int ad4Switch = CustomEvents.getEventSwitch("");
            if (ad4Switch == 0) {
                Log.i(TAG, "");
                return;
            }
            AdManager.showRewardVideoAd2("", null);
        } else if ("3-2".equals(name)) {
            // Draws a value in [0, 100); with a switch value of 30 the splash appears only when
            // the draw is 30 or less, so roughly 30% of the time.
            double likelihood = Math.random() * 100;
            Log.i(TAG, "--CustomEvents AD_3 >> 挂起游戏返回到游戏后展示开屏广告的概率");
            int ad3Switch = CustomEvents.getEventSwitch("");
            Log.i(TAG, "--CustomEvents AD_3: " + ad3Switch + " AD_5值为0时，不展示开屏");
            if (ad3Switch == 0) {
                return;
            }
            Log.i(TAG, "--CustomEvents AD_3: " + ad3Switch + "" + likelihood);
            if (likelihood > ad3Switch) {
                Log.i(TAG, "--CustomEvents 随机值 > AD_3, 不展示开屏");
                return;
            }
            Log.i(TAG, "--CustomEvents 随机值 <= AD_3,展示开屏");
            // The splash is posted to the UI thread only when the activity reference exists;
            // otherwise the roll is spent and nothing shows.
            if (MainActivity.mActivity != null) {
                MainActivity.mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        AdManager.showSplash();
                    }
                });
            }

        }
    }

    /**
     * With noAds set this reports success at once, so the caller can grant the reward without an
     * ad.
     */
    public static boolean ShowRewardedVideo(RewardCallback callback) {
        if (noAds) {
            return true;
        }
        MainActivity.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.showRewardVideoAd("", callback);
            }
        });
        // The show request is only posted here, so the returned flag reflects state from before
        // this ad has run.
        return isSuccess;
    }

    public static void autoShowBanner() {
        MainActivity.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Removing any pending run before posting keeps a single timer alive however often
                // this is called.
                mHandler.removeCallbacks(bannerRunnable);
                mHandler.postDelayed(bannerRunnable, 20000);
            }
        });
    }

    public static void showBanner(int type) {
        // The type is recorded even when the ad checks below stop the banner from showing.
        bannerType = type;
        if (!AdManager.isShowAd()) {
            return;
        }
        if (noAds) {
            return;
        }
        AdManager.showBanner();
    }

    public static void hideBanner() {
        Log.i(TAG, "hideBanner");
        if (noAds) {
            return;
        }
        AdManager.hideBanner();
        // Both banner slots are hidden so that neither stays on screen under a native ad.
        AdManager.hideBanner2();
    }

    public static void showNative(String name) {
        if (!AdManager.isShowAd()) {
            return;
        }
        if (noAds) {
            return;
        }
        Log.i(TAG, "showNative " + name);
        // The banner is removed before the native ad so the two do not appear together.
        hideBanner();
        showNative();
    }

    private static void showNative() {
        Log.i(TAG, "");
        AdManager.showNative(null);
    }

    private static void showNative2() {
        Log.i(TAG, "");
        AdManager.showNative2(new AdCallBack() {

            @Override
            public void showAdFail() {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public static void hideNative() {
        if (noAds) {
            return;
        }
        AdManager.hideNative(0);
        // Type 1 marks the banner as restored after a native ad, as opposed to the timer's type 0.
        showBanner(1);
    }

    public static void autoIconAd() {
        MainActivity.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mHandler.removeCallbacks(iconRunnable);
                mHandler.postDelayed(iconRunnable, 45000);
            }
        });
    }

    public static void showInGameIconAd() {
        if (!AdManager.isShowAd()) {
            return;
        }
        // The roll follows the same percentage rule as the splash path: with a switch value of 20,
        // the icon shows when the draw is at most 20.
        double likelihood = Math.random() * 100;
        Log.i(TAG, "");
        int ad5Switch = CustomEvents.getEventSwitch("");
        Log.i(TAG, "--CustomEvents AD_5: " + ad5Switch + " AD_5值为0时，不展信息流2");
        if (ad5Switch == 0) {
            return;
        }
        Log.i(TAG, "--CustomEvents AD_5: " + ad5Switch + "" + likelihood);
        if (likelihood > ad5Switch) {
            Log.i(TAG, "");
            return;
        }
        Log.i(TAG, "");
        // The noAds check comes after the roll, so the random draw and switch lookup still happen
        // when ads are off.
        if (noAds) {
            return;
        }
        Log.i(TAG, "showInGameIconAd");
        AdManager.showIcon();
    }

    public static void hideIngameIconAd() {
        if (noAds) {
            return;
        }
        Log.i(TAG, "hideIngameIconAd");
        AdManager.hideIcon();
    }

    interface RewardCallBack {
    }

}
