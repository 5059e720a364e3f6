/*
 * Wraps UnifiedVivoSplashAd as an IHNAd. show stores the slot and params in static fields, logs a
 * load through Ut, and builds and loads the SDK splash with the slot id only. The SDK listener
 * places the splash view in the given container or over the activity. It forwards fail, show,
 * click and time-over to the host listener and counts shows and clicks in AdEvent under the SPLASH
 * action.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.json.JSONObject;

/**
 * The splash ad. The slot and params of the last one shown are kept (adId, adConfig), so the
 * hot-start splash and the expand lists can show it again.
 */
public class Splash extends BaseAd {
    /**
     * Because these are static, they outlive this instance and are shared by every Splash; each
     * show overwrites them.
     */
    public static String adId;
    public static JSONObject adConfig;

    /**
     * Kept from onAdReady so onAdTimeOver can detach the same view from whichever parent it was
     * given.
     */
    private View splashView;

    // Reports ready at once; the real loading happens when show() is called.
    @Override
    public void load(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener) {
        super.load(activity, container, slotId, extras, listener);
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void show(final Activity activity, final ViewGroup container, String slotId, JSONObject extras, final IHNAdListener listener) {
        super.show(activity, container, slotId, extras, listener);
        // These are stored before the SDK call, so they are set even when the splash later fails.
        adId = slotId;
        adConfig = extras;
        Ut.vLoad(activity, "", "", AdEvent.AdAction.SPLASH.name(), slotId);
        // Only the slot id goes into AdParams; the extras are not passed to the SDK.
        AdParams params = new AdParams.Builder(slotId).build();
        new UnifiedVivoSplashAd(activity, params, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Ut.vOnReady(Splash.this.slotId);
                splashView = view;
                // removeAllViews comes first, so a container reused across shows holds only the
                // latest splash.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                } else {
                    // No container: the splash covers the activity.
                    activity.addContentView(view, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Ut.vOnFail(Splash.this.slotId);
                if (listener != null) {
                    // The SDK error's code and message are copied into the host's HNAdError type.
                    listener.onAdFailed(new HNAdError(error.getCode(), error.getMsg()));
                }
            }

            @Override
            public void onAdShow() {
                Ut.vOnShow(Splash.this.slotId);
                if (listener != null) {
                    listener.onAdShow();
                }
                // This counts a show (click false) in AdEvent's tally keyed by action and slot.
                AdEvent.record(AdEvent.AdAction.SPLASH, Splash.this.slotId, false);
            }

            @Override
            public void onAdClick() {
                Ut.vOnClick(Splash.this.slotId);
                if (listener != null) {
                    listener.onAdClick();
                }
                // click true bumps the clicks half of the same AdEvent tally.
                AdEvent.record(AdEvent.AdAction.SPLASH, Splash.this.slotId, true);
            }

            @Override
            public void onAdTimeOver() {
                Ut.vOnClose(Splash.this.slotId);
                // Removing through the parent works for both placements, container or content
                // view, without knowing which one was used.
                if (splashView.getParent() != null) {
                    ((ViewGroup) splashView.getParent()).removeView(splashView);
                }
                if (listener != null) {
                    // Dismissal is reported only on time-over; this listener overrides no other
                    // close callback.
                    listener.onAdDismissed();
                }
            }
        }).loadAd();
    }
}
