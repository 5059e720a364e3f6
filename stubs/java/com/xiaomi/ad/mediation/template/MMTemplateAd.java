/*
 * Stand-in for the second ad SDK's loaded template ad: showAd places a placeholder (green, "AD") in
 * the config's template container, reporting it loaded, its show once on screen and its clicks.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.PlaceholderView;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdRenderFailed();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final Activity activity;
    private final ViewGroup container;
    private View view;

    MMTemplateAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        view = new PlaceholderView(activity, Color.rgb(20, 130, 60), listener::onAdClicked, listener::onAdShow);
        container.addView(view);
        listener.onAdLoaded();
    }

    public void destroy() {
        PlaceholderView.remove(view);
    }
}
