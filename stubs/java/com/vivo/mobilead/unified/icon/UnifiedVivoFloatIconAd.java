/*
 * Stand-in for the ad SDK's float icon: loadAd reports ready; showAd floats a placeholder icon
 * (orange, "AD") over the activity and reports the show; destroy takes the icon away.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderView;

public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private View icon;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        params.answer(listener::onAdReady, listener::onAdFailed);
    }

    public void showAd(Activity activity) {
        destroy();
        icon = new PlaceholderView(activity, Color.rgb(230, 110, 20), listener::onAdClick, () -> { });
        activity.addContentView(icon, new FrameLayout.LayoutParams(160, 160));
        listener.onAdShow();
    }

    public void destroy() {
        PlaceholderView.remove(icon);
        icon = null;
    }
}
