/*
 * Stand-in for the ad SDK's interstitial (image or video): loading reports ready, showing reports
 * the show and, as a viewer would end it, the close 5 s later; a video also reports its start and
 * completion to the media listener.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    public static final long DISPLAY_MS = 5000;

    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        params.answer(listener::onAdReady, listener::onAdFailed);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdClose, DISPLAY_MS);
    }

    public void showVideoAd(Activity activity) {
        showAd();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
    }
}
