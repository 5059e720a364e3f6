/* Stand-in for the mediation SDK's ad listener. */
package com.hn.union.ad.sdk.platform;

public interface IHNAdListener {
    void onAdReady();

    void onAdFailed(HNAdError error);

    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
