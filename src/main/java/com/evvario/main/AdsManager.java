package com.evvario.main;

import com.android.main.MainActivity;
import com.evvario.ad.AdInterface;
import com.evvario.ad.sdk.RewardCallback;

/** What the game's ad calls go through: the ad facade, with the reward handed back to the game. */
public class AdsManager {

    public static void showReward() {
        AdInterface.ShowRewardedVideo(new RewardCallback() {
            @Override
            public void onResult(boolean rewarded) {
                MainActivity.mActivity.rewardCompleta(rewarded);
            }
        });
    }

    public static void showInterstitial(int level) {
        AdInterface.ShowInterstitial(String.valueOf(level));
    }
}
