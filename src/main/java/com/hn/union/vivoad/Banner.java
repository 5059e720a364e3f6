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
    public static final String POSITION_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String POSITION_TOP = StringDecoder.decode(new byte[]{}, new byte[]{});

    private IHNAdListener listener2;
    private JSONObject extras2;
    private String slotId2;
    private Activity activity2;
    public ViewGroup container2;
    public boolean visible;

    private UnifiedVivoBannerAd bannerAd;

    ViewGroup.LayoutParams layoutParams;

    @Override
    public void show(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener) {
        super.show(activity, container, slotId, extras, listener);

        this.slotId2 = slotId;
        this.activity2 = activity;
        this.extras2 = extras;
        Entry.currentBanner = this;
        this.container2 = container;
        this.listener2 = listener;
        layoutParams = createLayoutParams(container, extras);
        loadBanner();
    }

    protected ViewGroup.LayoutParams createLayoutParams(
            final ViewGroup container, JSONObject extras) {
        ViewGroup.LayoutParams params = null;
        if (container != null && extras != null) {
            if (container instanceof FrameLayout) {//帧式布局
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params = params2;
                String position = extras.optString(POSITION_KEY);
                if (POSITION_TOP.equals(position)) {//居顶
                    params2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {//居底
                    params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
            } else if (container instanceof LinearLayout) {//线性布局
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params = params2;
                String position = extras.optString(POSITION_KEY);
                if (POSITION_TOP.equals(position)) {//居顶
                    params2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {//居底
                    params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
            } else if (container instanceof android.widget.RelativeLayout) {//相对布局
                // The container's own params are relative ones only when its parent is a relative layout.
                RelativeLayout.LayoutParams params1 = container.getLayoutParams() instanceof RelativeLayout.LayoutParams
                        ? (RelativeLayout.LayoutParams) container.getLayoutParams() : null;
                if (params1 != null) {
                    params1.addRule(RelativeLayout.CENTER_HORIZONTAL);//将容器水平居中
                }

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params = params2;
                String position = extras.optString(POSITION_KEY);
                int rule;
                if (POSITION_TOP.equals(position)) {//居顶
                    rule = RelativeLayout.ALIGN_PARENT_TOP;
                } else {//居底
                    rule = RelativeLayout.ALIGN_PARENT_BOTTOM;
                }
                if (params1 != null) {
                    params1.addRule(rule);
                }
                params2.addRule(rule);
            }
        }
        return params;
    }

    @Override
    public void load(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener) {
        super.load(activity, container, slotId, extras, listener);
        StateManager.getInstance().load(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.BANNER.getAdType(), slotId, extras);
    }

    @Override
    public void setVisibility(final boolean visible) {
        this.visible = visible;
        if (this.container2 != null) {
            if (visible) {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.container2.setVisibility(View.VISIBLE);
                Ut.vShow(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.AD.name(), this.slotId2);
            } else {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.container2.setVisibility(View.GONE);
            }
        }
    }

    public void loadBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd=null;
        }
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdParams.Builder builder = new AdParams.Builder(this.slotId2);

        builder.setRefreshIntervalSeconds(8);
        bannerAd = new UnifiedVivoBannerAd(activity2, builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                StateManager.getInstance().onReady(HNAdType.BANNER.getAdType(), slotId2, extras2);
                //如果存在父布局,则从父布局中移除
                ViewParent viewParent = view.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(view);
                }
                if (container2 != null) {
                    container2.removeAllViews();
                    if (layoutParams != null) {
                        container2.addView(view, layoutParams);
                    } else {
                        container2.addView(view);
                    }
                    Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + view.getLayoutParams().width +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + view.getLayoutParams().height);
                    Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            container2.getLayoutParams().width + StringDecoder.decode(new byte[]{}, new byte[]{}) + container2.getLayoutParams().height);
                }
                Ut.vOnReady(slotId2);
                if (listener2 != null) {
                    listener2.onAdReady();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Ut.vOnFail(slotId2);
                StateManager.getInstance().onFail(HNAdType.BANNER.getAdType(), slotId2, extras2);
                if (listener2 != null) {
                    listener2.onAdFailed(new HNAdError(vivoAdError.toString()));
                }
            }

            @Override
            public void onAdShow() {
                Ut.vOnShow(slotId2);
                if (listener2 != null) {
                    listener2.onAdShow();
                }
                StateManager.getInstance().onShow(HNAdType.BANNER.getAdType(), slotId2, extras2);
                AdEvent.record(AdEvent.AdAction.AD, slotId2, false);
            }

            @Override
            public void onAdClick() {
                Ut.vOnClick(slotId2);
                StateManager.getInstance().onClick(HNAdType.BANNER.getAdType(), slotId2, extras2);
                if (listener2 != null) {
                    listener2.onAdClick();
                }
                AdEvent.record(AdEvent.AdAction.AD, slotId2, true);
            }

            @Override
            public void onAdClose() {
                visible = false;
                StateManager.getInstance().onClose(HNAdType.BANNER.getAdType(), slotId2, extras2);
                Ut.vOnClose(slotId2);
                if (listener2 != null) {
                    listener2.onAdDismissed();
                }
            }
        });
        Ut.vLoad(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.AD.name(), this.slotId2);
        bannerAd.loadAd();
        StateManager.getInstance().show(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.BANNER.getAdType(), slotId2, extras2);
    }
}
