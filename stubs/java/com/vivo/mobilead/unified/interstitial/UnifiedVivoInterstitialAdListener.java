/* Stand-in for the ad SDK's interstitial callbacks. */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError error);

    void onAdShow();
}
