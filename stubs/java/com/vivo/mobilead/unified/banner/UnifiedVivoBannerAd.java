/*
 * Stand-in for the ad SDK's banner: loadAd answers with a placeholder banner view (blue, "AD")
 * that reports its show once it is on screen and a click when it is clicked.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderView;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        params.answer(() -> listener.onAdReady(new PlaceholderView(activity, Color.rgb(30, 90, 200),
                listener::onAdClick, listener::onAdShow)), listener::onAdFailed);
    }

    public void destroy() {
    }
}
