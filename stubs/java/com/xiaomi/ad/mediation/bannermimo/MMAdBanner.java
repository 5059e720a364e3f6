/* Stand-in for the second ad SDK's banner loader: a load answers with one banner. */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    private final Activity activity;
    private final String slotId;

    public MMAdBanner(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * Answers before returning, failing only on an empty slot id; a network load answers later.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = MMAdError.loadError(slotId);
        if (error != null) {
            listener.onBannerAdLoadError(error);
        } else {
            listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, config.container)));
        }
    }
}
