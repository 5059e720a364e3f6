/*
 * Wraps vivo's native-express and float-icon ads behind the HN ad listener interface, loading ad
 * views, queuing them and placing them into a host ViewGroup. Both load and show store the
 * activity, container, listener, position id and config object, size the ad from the config in
 * initControlParam, and then, once Entry.adInit succeeds, start either a float-icon load or a
 * native-express load, picked by a boolean in the config. Loaded native views queue in viewCache,
 * and setVisibility(true) drives showAd, which lays out the oldest cached view. Close and click
 * callbacks call onDestroy, which empties the container, destroys all cached views and the icon
 * ad, and resets the display flags.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.lordezo.sdc.sff.imageloader.StringDecoder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.ArrayList;

import org.json.JSONObject;

public class Feed extends BaseAd {
    private UnifiedVivoNativeExpressAd nativeAd;
    private UnifiedVivoFloatIconAd floatIconAd;

    /**
     * Loaded native views not yet shown. getNativeExpressView takes index 0, so views show oldest
     * first, and loadNativeExpressAd skips a new request once more than two are held.
     */
    private ArrayList<VivoNativeExpressView> viewCache = new ArrayList<>();
    public ViewGroup adContainer;
    private String posId;//feeds的posId从show或load进来的时候赋的值
    private Activity adActivity;
    private IHNAdListener adListener;
    private JSONObject adObject;
    /**
     * View now attached to the container. It alone gets resume and pause, and it is destroyed when
     * the next cached view replaces it or in onDestroy.
     */
    private VivoNativeExpressView currentView;
    /**
     * Any value above 0 takes the self-render path, both when sizing the request and when placing
     * the view.
     */
    private int renderMode;//0模板广告 1自渲染

    /**
     * Combined with aspectRatio in initControlParam to give widthPx and heightPx.
     */
    private float widthPercent = 100f;
    private float topPercent = 0f; //默认贴底
    private float aspectRatio = 1.78f;//16:9
    private int widthPx;
    private int heightPx;
    private int bottomMarginPx;
    /**
     * Any value other than 1 or 2 keeps the box centered horizontally.
     */
    private int position;//0 default,1 left bottom,2 right bottom
    public boolean visible = true;

    private boolean showCloseButton = true;

    /**
     * Readiness flag for the float-icon path only; for native ads isReady checks the cache
     * instead.
     */
    private boolean isAdReady = false;
    /**
     * Set when setVisibility(true) calls showAd, so repeated true calls don't show again until it
     * is cleared by hiding, destroying, failing or finding no view.
     */
    public boolean isDisplayed;
    /**
     * Set when a template ad is placed while Entry reports an interstitial showing; nothing in
     * this class clears it.
     */
    public boolean isHiddenForIntersect;

    public Feed() {
    }

    /**
     * Self-render layout: the container is stretched to its parent and the view is centered in a
     * box one screen edge wide, with its height wrapping the content.
     */
    private void placeInContainer(VivoNativeExpressView adView) {
        ViewGroup.LayoutParams ls = adContainer.getLayoutParams();
        ls.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ls.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adContainer.setLayoutParams(ls);

        int rlWidth = adActivity.getResources().getDisplayMetrics().widthPixels;
        // In landscape heightPixels is the shorter side, so the box stays as wide as the screen's
        // short edge in both orientations.
        if (Ut.isScreenOriatationLandscape(adActivity)) {
            rlWidth = adActivity.getResources().getDisplayMetrics().heightPixels;
        }
        RelativeLayout.LayoutParams rlLs = new RelativeLayout.LayoutParams(rlWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlLs.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Only one ad stays in the container; the view it held was already destroyed by
        // getNativeExpressView when it took the next one.
        adContainer.removeAllViews();
        adContainer.addView(adView, rlLs);
    }

    private void loadFloatIcon() {
        // An existing icon ad is reloaded rather than rebuilt, so its listener stays attached.
        if (floatIconAd != null) {
            Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            floatIconAd.loadAd();
            return;
        }

        Ut.vLoad(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
            AdEvent.AdAction.LOAD.name(), posId);

        AdParams params = new AdParams.Builder(posId).build();

        floatIconAd = new UnifiedVivoFloatIconAd(adActivity, params, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                Ut.vOnReady(posId);
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StateManager.getInstance().onReady(HNAdType.FEED.getAdType(), posId, adObject);
                // isReady reports this flag while the config selects the icon path.
                isAdReady = true;
                if (adListener != null) {
                    adListener.onAdReady();
                }
            }

            @Override
            public void onAdShow() {
                Ut.vOnShow(posId);
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StateManager.getInstance().onShow(HNAdType.FEED.getAdType(), posId, adObject);
                if (adListener != null) {
                    adListener.onAdShow();
                }
                // Icon show and click are recorded as INTERACT events, with false for a show and
                // true for a click.
                AdEvent.record(AdEvent.AdAction.INTERACT, posId, false);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Ut.vOnFail(posId);
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + adError);
                StateManager.getInstance().onFail(HNAdType.FEED.getAdType(), posId, adObject);
                // On failure the icon ad is destroyed and nulled so the next loadFloatIcon builds
                // a new instance, and the display flags are cleared so a later setVisibility(true)
                // runs showAd again.
                isAdReady = false;

                isDisplayed = false;
                visible = false;

                if (floatIconAd != null) {
                    floatIconAd.destroy();
                    floatIconAd = null;
                }
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError(adError.toString()));
                }
            }

            @Override
            public void onAdClose() {
                Ut.vOnClose(posId);
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StateManager.getInstance().onClose(HNAdType.FEED.getAdType(), posId, adObject);
                // Teardown of the container and icon happens before the listener hears of the
                // dismissal.
                onDestroy(adActivity);
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
                isAdReady = false;
                if (floatIconAd != null) {
                    floatIconAd.destroy();
                    floatIconAd = null;
                }
            }

            @Override
            public void onAdClick() {
                Ut.vOnClick(posId);
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StateManager.getInstance().onClick(HNAdType.FEED.getAdType(), posId, adObject);
                if (adListener != null) {
                    adListener.onAdClick();
                }
                AdEvent.record(AdEvent.AdAction.INTERACT, posId, true);
            }
        });
        floatIconAd.loadAd();
    }

    /**
     * Template layout: a wrapper of widthPx by heightPx sits at the container bottom, raised by
     * bottomMarginPx and aligned by position, with the ad filling it and a close label on top.
     */
    private void wrapWithCloseButton(VivoNativeExpressView vview) {
        RelativeLayout rl = new RelativeLayout(adActivity);

        RelativeLayout.LayoutParams rlLs = new RelativeLayout.LayoutParams(widthPx, heightPx);
        rlLs.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlLs.bottomMargin = bottomMarginPx;
        rlLs.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (1 == position) {
            rlLs.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (2 == position) {
            rlLs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        adContainer.removeAllViews();
        adContainer.addView(rl, rlLs);
        // The ad fills the wrapper, so its size is the one computed in initControlParam.
        rl.addView(vview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv = new TextView(adActivity);
        tv.setBackgroundColor(Color.DKGRAY);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Text is enlarged to 1.3 times its default pixel size; the unit is px, so the size gets
        // no second density scaling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * 1.3f);
        //圆角
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(25);
        gd.setColor(Color.DKGRAY);
        tv.setBackground(gd);
        // The close label is a 25dp square at the wrapper's top right, and it is drawn above the
        // ad because it is added after it.
        int closeSize = Ut.dip2px(adActivity, 25);
        RelativeLayout.LayoutParams tvLs = new RelativeLayout.LayoutParams(closeSize, closeSize);
        tvLs.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tvLs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDestroy ignores its activity argument, so null is passed; all views are torn
                // down before the listener is told.
                onDestroy(null);
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }
        });

        // With GONE the label takes no space, and the ad ends through its own close or click
        // callbacks or through hiding.
        if (showCloseButton) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        rl.addView(tv, tvLs);
    }

    /**
     * 加载原生模板广告，view会缓存起来加入到container里面,注意要setVisibility方法里面
     */
    private void loadNativeExpressAd(Activity activity, String posId) {
        // Unless the config contains the first key or has the second boolean set, this instance is
        // added to Entry.feeds.
        if (adObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (!adObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Entry.feeds.add(this);
        }
        // With three or more cached views no request is sent and the listener is told at once that
        // an ad is ready.
        if (viewCache.size() > 2) {
            Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + viewCache.size());
            if (adListener != null) {
                adListener.onAdReady();
            }
            return;
        }
        Ut.vLoad(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
            AdEvent.AdAction.LOAD.name(), this.posId);
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPolicy(1);
        // Self-render requests give only a width, the screen's short edge; template requests give
        // both width and height from initControlParam, each converted by Ut.px2dip.
        if (renderMode > 0) {
            int rlWidth = activity.getResources().getDisplayMetrics().widthPixels;
            if (Ut.isScreenOriatationLandscape(activity)) {
                rlWidth = activity.getResources().getDisplayMetrics().heightPixels;
            }
            rlWidth = Ut.px2dip(activity, rlWidth);
            builder.setNativeExpressWidth(rlWidth);
        } else {
            builder.setNativeExpressWidth(Ut.px2dip(activity, widthPx));
            builder.setNativeExpressHegiht(Ut.px2dip(activity, heightPx));
        }
        // Each call creates a new nativeAd that replaces the old one, and views already cached
        // stay in viewCache.
        nativeAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView adView) {
                Ut.vOnReady(Feed.this.posId);
                StateManager.getInstance().onReady(HNAdType.FEED.getAdType(), Feed.this.posId, Feed.this.adObject);
                // A ready callback with no view is reported as a failure, so null never enters the
                // cache.
                if (adView != null) {
                    viewCache.add(adView);
                    if (adListener != null) {
                        adListener.onAdReady();
                    }
                } else {
                    if (adListener != null) {
                        adListener.onAdFailed(new HNAdError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                Ut.vOnShow(Feed.this.posId);
                StateManager.getInstance().onShow(HNAdType.FEED.getAdType(), Feed.this.posId, Feed.this.adObject);
                if (adListener != null) {
                    adListener.onAdShow();
                }
                // Native show and click are recorded as LOAD events, with false for a show and
                // true for a click.
                AdEvent.record(AdEvent.AdAction.LOAD, posId, false);
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                Ut.vOnClick(Feed.this.posId);
                StateManager.getInstance().onClick(HNAdType.FEED.getAdType(), Feed.this.posId, Feed.this.adObject);
                if (adListener != null) {
                    adListener.onAdClick();
                }
                // A click ends the ad: it is torn down and reported as dismissed after the click
                // event.
                onDestroy(null);
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
                AdEvent.record(AdEvent.AdAction.LOAD, posId, true);
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                Ut.vOnClose(Feed.this.posId);
                StateManager.getInstance().onClose(HNAdType.FEED.getAdType(), Feed.this.posId, Feed.this.adObject);
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
                // Here the listener is told before teardown, the opposite order from the icon
                // close.
                onDestroy(null);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Ut.vOnFail(Feed.this.posId);
                StateManager.getInstance().onFail(HNAdType.FEED.getAdType(), Feed.this.posId, Feed.this.adObject);
                if (adListener != null) {
                    // Unlike the icon path, a native failure tears nothing down and forwards the
                    // SDK's code and message.
                    adListener.onAdFailed(new HNAdError(adError.getCode(), adError.getMsg()));
                }
            }
        });
        nativeAd.loadAd();
    }

    /**
     * 加在广告到自己的布局里面，每次显示都是从缓存里面拿，若没有就去请求
     */
    private void showAd(Activity activity) {
        Ut.vShow(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
            AdEvent.AdAction.LOAD.name(), posId);
        // Icon path: an existing icon is shown; with none, the flags are reset and a load starts,
        // and showing then waits for a later setVisibility(true).
        if (adObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (floatIconAd != null) {
                floatIconAd.showAd(adActivity);
            } else {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                isDisplayed = false;
                visible = false;
                loadFloatIcon();
            }
            return;
        }
        VivoNativeExpressView adView = getNativeExpressView();
        // An empty cache yields null; getNativeExpressView has then already asked for more ads if
        // a native ad was ever created.
        if (adView == null) {
            Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (renderMode > 0) {//自定义渲染广告
            placeInContainer(adView);
        } else {
            // While an interstitial is showing, the container is hidden and flagged, but the view
            // is still wrapped and attached so it appears when the container is shown again.
            if (Entry.getIntersShowFlag()) {
                isHiddenForIntersect = true;
                isDisplayed = false;
                adContainer.setVisibility(View.GONE);
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            wrapWithCloseButton(adView);
        }
    }

    /**
     * feeds从缓存里面获取广告view，获取到了就删除
     */
    public VivoNativeExpressView getNativeExpressView() {
        // Takes the head of the cache, destroying the previous currentView first, and the taken
        // view becomes currentView. With an empty cache it returns null, and it reloads only when
        // nativeAd exists, so nothing is requested before the first load.
        VivoNativeExpressView vView = null;
        if (viewCache.size() > 0) {
            if (currentView != null) {
                currentView.destroy();
            }
            vView = viewCache.remove(0);
            currentView = vView;
        } else {
            if (nativeAd != null) {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                isDisplayed = false;
                visible = false;
                loadNativeExpressAd(adActivity, posId);
            }
        }
        return vView;
    }

    /**
     * 初始化或参数，不然无法动态计算出广告占据的大小
     */
    public void initControlParam(JSONObject jobj) {
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + jobj.toString());

        // Defaults: renderMode 0 (template), position 0, close button shown.
        renderMode = jobj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

        // The container must already have layout params, since they are read and changed here.
        ViewGroup.LayoutParams ls = adContainer.getLayoutParams();
        ls.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ls.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adContainer.setLayoutParams(ls);

        position = jobj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        showCloseButton = jobj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

        // The three numbers below are optional strings. An empty value or one that can't be parsed
        // leaves the field as it was, which may be a value from an earlier call, because fields
        // persist.
        String topPer = jobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!Ut.isStringEmpty(topPer)) {
            try {
                topPercent = Float.parseFloat(topPer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String widthPer = jobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!Ut.isStringEmpty(widthPer)) {
            try {
                widthPercent = Float.parseFloat(widthPer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String ratio = jobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!Ut.isStringEmpty(ratio)) {
            try {
                aspectRatio = Float.parseFloat(ratio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: a screen 1080 wide with widthPercent 100 and aspectRatio 1.78 gives wpx 1080
        // and hpx (int)(1080 / 1.78) = 606. The width is widthPixels in both orientations.
        DisplayMetrics dm = adActivity.getResources().getDisplayMetrics();
        float wP = widthPercent / 100f;
        float tP = topPercent / 100f;
        int wpx = (int) (dm.widthPixels * wP);
        int hpx = (int) (wpx / aspectRatio);

        widthPx = wpx;
        heightPx = hpx;
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + wpx + StringDecoder.decode(new byte[]{}, new byte[]{}) + hpx);

        // The margin is a share of the height left over by the box. Example: heightPixels 2340,
        // hpx 606 and topPercent 50 give (2340 - 606) * 0.5 = 867, and topPercent 100 puts the box
        // at the top edge.
        bottomMarginPx = (int) ((dm.heightPixels - hpx) * tP);
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + bottomMarginPx);
    }

    @Override
    public boolean isReady() {
        // Icon path: ready after its onAdReady. Native path: ready while at least one view is
        // cached.
        if (adObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return isAdReady;
        }
        return viewCache.size() > 0;
    }

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject adObject, IHNAdListener listener) {
        // Fields are set before initControlParam because it reads adContainer and adActivity.
        super.load(activity, container, posId, adObject, listener);
        this.adContainer = container;
        this.adActivity = activity;
        this.adListener = listener;
        this.adObject = adObject;
        this.posId = posId;

        initControlParam(adObject);

        StateManager.getInstance().load(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.FEED.getAdType(), this.posId, this.adObject);

        // The request goes out only after SDK init succeeds; an init failure reaches the listener
        // as an HNAdError carrying the message.
        Entry.adInit(new Entry.AdInitListener() {
            @Override
            public void onSuccess() {
                if (Feed.this.adObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadFloatIcon();
                } else {
                    loadNativeExpressAd(activity, posId);
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(msg));
                }
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject adObject, IHNAdListener listener) {
        super.show(activity, container, posId, adObject, listener);
        this.adContainer = container;
        this.adActivity = activity;
        this.adListener = listener;
        this.adObject = adObject;
        this.posId = posId;

        // show loads just as load does; the ad appears on screen when setVisibility(true) runs
        // showAd.
        initControlParam(adObject);

        Entry.adInit(new Entry.AdInitListener() {
            @Override
            public void onSuccess() {
                if (Feed.this.adObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadFloatIcon();
                } else {
                    loadNativeExpressAd(activity, posId);
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(msg));
                }
            }
        });

        StateManager.getInstance().show(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.FEED.getAdType(), this.posId, this.adObject);
    }

    @Override
    public void onResume(Activity activity) {
        // Only the attached view follows the activity lifecycle; cached views are not resumed or
        // paused.
        if (currentView != null) {
            currentView.resume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (currentView != null) {
            currentView.pause();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The container is emptied first so that no attached view is destroyed while still shown.
        // nativeAd is kept, so getNativeExpressView can still request more ads later.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (currentView != null) {
            currentView.destroy();
            currentView = null;
        }
        for (VivoNativeExpressView view : viewCache) {
            view.destroy();
        }
        viewCache.clear();
        if (floatIconAd != null) {
            floatIconAd.destroy();
            floatIconAd = null;
        }
        // Clearing isDisplayed lets the next setVisibility(true) show an ad again.
        isDisplayed = false;
        visible = false;
    }

    @Override
    public void setVisibility(boolean flag) {
        // With no container only the visible field changes.
        visible = flag;
        if (adContainer != null) {
            if (flag) {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                adContainer.setVisibility(View.VISIBLE);
                // showAd runs once per display cycle; further true calls only log until
                // isDisplayed is cleared.
                if (isDisplayed) {
                    Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    isDisplayed = true;
                    if (adActivity != null) {
                        showAd(adActivity);
                    }
                }
            } else {
                // This branch doesn't change adContainer's visibility itself; on the icon path the
                // icon ad is destroyed, so the next show loads a new one.
                isDisplayed = false;
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Entry.setAllFeedHide();
                if (adObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (floatIconAd != null) {
                        isAdReady = false;
                        floatIconAd.destroy();
                        floatIconAd = null;
                    }
                }
            }
        }
    }
}
