/*
 * Places a vivo unified banner ad in a host container and relays its events to several reporters.
 * show stores the activity, slot, extras, container and listener, computes layout params from the
 * container's class and a position option, then calls loadBanner. loadBanner replaces any earlier
 * banner, builds one with an 8-second refresh and starts loading. When the SDK reports the ad
 * ready, its view is moved into the container. Ready, fail, show, click and close callbacks are
 * passed on to Ut, StateManager, AdEvent and the caller's listener. load only reports a request to
 * StateManager and creates no ad.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.lordezo.sdc.sff.imageloader.StringDecoder;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;

public class Banner extends BaseAd {
    /**
     * Key read from extras to choose where the banner sits in its container.
     */
    public static final String POSITION_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Value of the position key that selects top placement. Any other value means bottom,
     * including an absent key, since optString then returns an empty string.
     */
    public static final String POSITION_TOP = StringDecoder.decode(new byte[]{}, new byte[]{});

    private IHNAdListener adListener;
    private JSONObject adExtras;
    private String adSlotId;
    private Activity adActivity;
    public ViewGroup adContainer;
    /**
     * Set by setVisibility and cleared in onAdClose.
     */
    public boolean visible;

    /**
     * The live SDK banner for this instance. loadBanner destroys it before creating the next, so
     * each instance holds at most one.
     */
    private UnifiedVivoBannerAd bannerAd;

    /**
     * Computed in show and read in onAdReady. It is null when the container or extras are null, or
     * when the container is not a frame, linear or relative layout; the view is then added with
     * the container's defaults.
     */
    ViewGroup.LayoutParams layoutParams;

    @Override
    public void show(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener) {
        // The base class keeps its own copies of these arguments and records the show time. The
        // fields below are this class's separate copies.
        super.show(activity, container, slotId, extras, listener);

        this.adSlotId = slotId;
        this.adActivity = activity;
        this.adExtras = extras;
        // Makes this instance the current banner before any load starts.
        Entry.currentBanner = this;
        this.adContainer = container;
        this.adListener = listener;
        // Must run before loadBanner, because the ready callback reads layoutParams.
        layoutParams = createLayoutParams(container, extras);
        loadBanner();
    }

    /**
     * Builds params of the container's own LayoutParams class, so addView accepts them: full
     * width, wrapped height, centred horizontally. For example, a FrameLayout with the position
     * set to POSITION_TOP gets gravity TOP|CENTER_HORIZONTAL, and a missing position gets
     * BOTTOM|CENTER_HORIZONTAL.
     */
    protected ViewGroup.LayoutParams createLayoutParams(
            final ViewGroup container, JSONObject extras) {
        ViewGroup.LayoutParams params = null;
        // Either argument null yields null params.
        if (container != null && extras != null) {
            if (container instanceof FrameLayout) {//帧式布局
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params = bannerParams;
                String position = extras.optString(POSITION_KEY);
                if (POSITION_TOP.equals(position)) {//居顶
                    bannerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {//居底
                    bannerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
            } else if (container instanceof LinearLayout) {//线性布局
                LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params = bannerParams;
                String position = extras.optString(POSITION_KEY);
                if (POSITION_TOP.equals(position)) {//居顶
                    bannerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {//居底
                    bannerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
            } else if (container instanceof RelativeLayout) {//相对布局
                // The container's own params are relative ones only when its parent is a relative layout.
                RelativeLayout.LayoutParams containerParams = container.getLayoutParams() instanceof RelativeLayout.LayoutParams
                        ? (RelativeLayout.LayoutParams) container.getLayoutParams() : null;
                // Adds rules to the container's existing params object, so the container itself is
                // centred within its relative-layout parent.
                if (containerParams != null) {
                    containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//将容器水平居中
                }

                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params = bannerParams;
                String position = extras.optString(POSITION_KEY);
                int rule;
                if (POSITION_TOP.equals(position)) {//居顶
                    rule = RelativeLayout.ALIGN_PARENT_TOP;
                } else {//居底
                    rule = RelativeLayout.ALIGN_PARENT_BOTTOM;
                }
                // The same top or bottom rule is given to the container and to the banner, so both
                // align to the same edge.
                if (containerParams != null) {
                    containerParams.addRule(rule);
                }
                bannerParams.addRule(rule);
            }
        }
        return params;
    }

    @Override
    public void load(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener) {
        super.load(activity, container, slotId, extras, listener);
        // Creates no ad; only tells StateManager that a banner load was requested for this slot.
        StateManager.getInstance().load(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.BANNER.getAdType(), slotId, extras);
    }

    @Override
    public void setVisibility(final boolean visible) {
        // The flag is stored even when there is no container yet.
        this.visible = visible;
        if (this.adContainer != null) {
            if (visible) {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Showing also reports a view event through Ut.vShow. Hiding uses GONE, so the
                // container takes no layout space.
                this.adContainer.setVisibility(View.VISIBLE);
                Ut.vShow(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.AD.name(), this.adSlotId);
            } else {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.adContainer.setVisibility(View.GONE);
            }
        }
    }

    public void loadBanner() {
        // Destroys the previous banner so that repeated show calls leave only one ad refreshing.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd=null;
        }
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdParams.Builder builder = new AdParams.Builder(this.adSlotId);

        // The SDK rotates the banner every 8 seconds, so the callbacks below can fire repeatedly.
        builder.setRefreshIntervalSeconds(8);
        bannerAd = new UnifiedVivoBannerAd(adActivity, builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                // A view may have only one parent, and addView throws if it already has one, so
                // any old parent is detached first.
                StateManager.getInstance().onReady(HNAdType.BANNER.getAdType(), adSlotId, adExtras);
                //如果存在父布局,则从父布局中移除
                ViewParent viewParent = view.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(view);
                }
                if (adContainer != null) {
                    // Clears earlier content, so each refresh leaves exactly one banner view in
                    // the container.
                    adContainer.removeAllViews();
                    if (layoutParams != null) {
                        adContainer.addView(view, layoutParams);
                    } else {
                        adContainer.addView(view);
                    }
                    // After addView the view always has layout params, so reading width and height
                    // here is safe.
                    Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + view.getLayoutParams().width +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + view.getLayoutParams().height);
                    Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            adContainer.getLayoutParams().width + StringDecoder.decode(new byte[]{}, new byte[]{}) + adContainer.getLayoutParams().height);
                }
                Ut.vOnReady(adSlotId);
                if (adListener != null) {
                    adListener.onAdReady();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // A failure is reported but not retried here.
                Ut.vOnFail(adSlotId);
                StateManager.getInstance().onFail(HNAdType.BANNER.getAdType(), adSlotId, adExtras);
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError(vivoAdError.toString()));
                }
            }

            @Override
            public void onAdShow() {
                Ut.vOnShow(adSlotId);
                if (adListener != null) {
                    adListener.onAdShow();
                }
                StateManager.getInstance().onShow(HNAdType.BANNER.getAdType(), adSlotId, adExtras);
                // The final flag is false for a show and true for a click.
                AdEvent.record(AdEvent.AdAction.AD, adSlotId, false);
            }

            @Override
            public void onAdClick() {
                Ut.vOnClick(adSlotId);
                StateManager.getInstance().onClick(HNAdType.BANNER.getAdType(), adSlotId, adExtras);
                if (adListener != null) {
                    adListener.onAdClick();
                }
                AdEvent.record(AdEvent.AdAction.AD, adSlotId, true);
            }

            @Override
            public void onAdClose() {
                // Close only clears the flag; the container keeps its current visibility.
                visible = false;
                StateManager.getInstance().onClose(HNAdType.BANNER.getAdType(), adSlotId, adExtras);
                Ut.vOnClose(adSlotId);
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }
        });
        // The load attempt is reported before loadAd. StateManager.show is called right after,
        // before the ready callback arrives.
        Ut.vLoad(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.AD.name(), this.adSlotId);
        bannerAd.loadAd();
        StateManager.getInstance().show(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.BANNER.getAdType(), adSlotId, adExtras);
    }
}
