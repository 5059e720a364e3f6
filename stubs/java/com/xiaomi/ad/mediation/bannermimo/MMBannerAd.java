/*
 * Stand-in for the second ad SDK's loaded banner: show places a placeholder (blue, "AD") in the
 * config's banner container, reporting its show once on screen and a click when clicked.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.PlaceholderView;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();
    }

    private final Activity activity;
    private final ViewGroup container;
    private View view;

    MMBannerAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        view = new PlaceholderView(activity, Color.rgb(30, 90, 200), listener::onAdClicked, listener::onAdShow);
        container.addView(view);
    }

    public void destroy() {
        PlaceholderView.remove(view);
    }
}
