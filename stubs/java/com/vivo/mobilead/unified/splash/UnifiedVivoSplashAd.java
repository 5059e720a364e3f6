/*
 * Stand-in for the ad SDK's splash: loadAd answers with a placeholder splash view (purple, "AD")
 * that reports its show once it is on screen, a click when clicked, and its time over 5 s later.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderView;

public class UnifiedVivoSplashAd {
    public static final long DISPLAY_MS = 5000;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, AdParams params, UnifiedVivoSplashAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        params.answer(() -> listener.onAdReady(new PlaceholderView(activity, Color.rgb(110, 40, 160),
                listener::onAdClick, () -> {
                    listener.onAdShow();
                    new Handler(Looper.getMainLooper()).postDelayed(listener::onAdTimeOver, DISPLAY_MS);
                })), listener::onAdFailed);
    }
}
