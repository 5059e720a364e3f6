/*
 * Static entry points that trigger ads: rewarded video is posted to the UI thread of the running
 * GameActivity, while interstitials are forwarded directly with a level number.
 */
package com.game.ad;

import android.util.Log;

import com.game.app.GameActivity;
import com.evvario.main.AdsManager;

public class AdInterface {

    private static final String TAG = "xNative";

    private static Object lock = new Object();

    public static boolean showRewardedVideo() {
        
        Log.i(TAG, "ShowRewardedVideo ");
        GameActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.showReward();
            }
        });
        // True only means the request was posted, not that an ad played.
        return true;
    }
    public static void showInterstitial(int level){
        Log.i(TAG, "-----showInterstitial " + level);
        AdsManager.showInterstitial(level);
    }
}
