/*
 * Stand-in for the second ad SDK's splash: load places a placeholder (purple, "AD") in the
 * config's splash container, reports its show once on screen and its dismissal 5 s later.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.PlaceholderView;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final Activity activity;
    private final String slotId;

    public MMAdSplash(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * Shows a local placeholder, never reports a skip, and dismisses it after a fixed 5000 ms,
     * unlike the real SDK, which fetches its creative over the network.
     */
    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = MMAdError.loadError(slotId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        final View[] splash = new View[1];
        splash[0] = new PlaceholderView(activity, Color.rgb(110, 40, 160), listener::onAdClicked, () -> {
            listener.onAdShow();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                PlaceholderView.remove(splash[0]);
                listener.onAdDismissed();
            }, 5000);
        });
        config.container.addView(splash[0]);
    }
}
