/* Stand-in for the ad SDK's native express ad: loadAd answers with a new VivoNativeExpressView. */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Answers before loadAd returns; a network load answers only later.
     */
    public void loadAd() {
        params.answer(() -> listener.onAdReady(new VivoNativeExpressView(activity, listener)), listener::onAdFailed);
    }
}
