/* Stand-in for the second ad SDK's rewarded-video loader. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    private final String slotId;

    public MMAdRewardVideo(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * Calls back before returning, unlike the real SDK, which first fetches the ad over the
     * network.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = MMAdError.loadError(slotId);
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }
}
