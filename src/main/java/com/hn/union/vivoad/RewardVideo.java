/*
 * Wraps a vivo unified reward video ad behind the BaseAd contract of load, isReady and show. load
 * stores the caller's context, reads a cache flag from the extras, notifies StateManager and then
 * calls loadRewardVideo. loadRewardVideo waits for Entry.adInit, builds a new
 * UnifiedVivoRewardVideoAd and starts its load. The SDK callbacks set the shared adLoaded flag and
 * pass each event to StateManager, Ut and the stored listener. show plays the ad after a delay
 * when it is loaded; otherwise it reports a failure and loads again.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.lordezo.sdc.sff.imageloader.StringDecoder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;

public class RewardVideo extends BaseAd {
    /**
     * These fields are set in load and read later by the SDK callbacks and by show; show reads
     * adExtras from load, not the extras passed to show.
     */
    private Activity adActivity;
    private String placementId;
    private IHNAdListener adListener;
    private UnifiedVivoRewardVideoAd vivoAd;
    private ViewGroup adContainer;
    /**
     * Must be non-null once load has run, because load and show call opt methods on it directly.
     */
    private JSONObject adExtras;

    // when false, a toast is shown if the ad is requested before it has loaded
    private boolean cacheEnabled;

    /**
     * Logs the load state and returns adLoaded; the toast is posted to the main looper, and only
     * when caching is off, nothing is loaded and an activity has been stored.
     */
    @Override
    public boolean isReady() {
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoaded);
        if (!cacheEnabled && !adLoaded && this.adActivity != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RewardVideo.this.adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }

        return adLoaded;
    }

    /**
     * True only from onAdReady until onAdFailed, onAdClose or an init failure; starting a load or
     * a show does not clear it.
     */
    private boolean adLoaded = false; // 广告是否已成功加载
    @Override
    public void load(Activity activity, ViewGroup container, String _placementId, JSONObject _adExtras, IHNAdListener listener) {
        // The base class gets the arguments before they are stored here.
        super.load(activity, container, _placementId, _adExtras, listener);
        this.adListener = listener;
        this.adActivity = activity;
        this.adContainer = container;
        this.adExtras = _adExtras;
        this.placementId = _placementId;

        // A missing key makes optBoolean return false, so the not-loaded toast in isReady is
        // enabled by default.
        cacheEnabled = adExtras.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // StateManager hears of the load before SDK init begins.
        StateManager.getInstance().load(this.adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.REWARDVIDEO.getAdType(), this.placementId, this.adExtras);


        loadRewardVideo();

    }

    /**
     * Each call creates a new UnifiedVivoRewardVideoAd and replaces vivoAd, so the previous
     * instance's callbacks no longer back show.
     */
    public void loadRewardVideo() {
        Entry.adInit(new Entry.AdInitListener() {
            @Override
            public void onSuccess() {
                // 创建统一广告管理器
                Ut.vLoad(RewardVideo.this.adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.AD.name(), RewardVideo.this.placementId);

                // Uses the placementId field stored by load, so load must run first.
                AdParams adParams = new AdParams.Builder(placementId).build();
                vivoAd = new UnifiedVivoRewardVideoAd(adActivity, adParams, new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        // Once this is set, isReady returns true and show takes the display
                        // branch.
                        adLoaded = true;
                        StateManager.getInstance().onReady(HNAdType.REWARDVIDEO.getAdType(), RewardVideo.this.placementId, adExtras);
                        Ut.vOnReady(RewardVideo.this.placementId);
                        if (RewardVideo.this.adListener != null) {
                            RewardVideo.this.adListener.onAdReady();
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + vivoAdError.toString());
                        StateManager.getInstance().onFail(HNAdType.REWARDVIDEO.getAdType(), RewardVideo.this.placementId, adExtras);
                        // Cleared after StateManager is told, so a show in flight falls to the
                        // reload branch.
                        adLoaded = false;
                        Ut.vOnFail(RewardVideo.this.placementId);
                        if (RewardVideo.this.adListener != null) {
                            RewardVideo.this.adListener.onAdFailed(new HNAdError(vivoAdError.toString()));
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        if (RewardVideo.this.adListener != null) {
                            RewardVideo.this.adListener.onAdReward();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Ut.vOnShow(RewardVideo.this.placementId);
                        StateManager.getInstance().onShow(HNAdType.REWARDVIDEO.getAdType(), RewardVideo.this.placementId, adExtras);
                        if (RewardVideo.this.adListener != null) {
                            RewardVideo.this.adListener.onAdShow();
                        }
                        // The false flag marks a show event; the click handler records the same
                        // action with true.
                        AdEvent.record(AdEvent.AdAction.AD, RewardVideo.this.placementId, false);
                    }

                    @Override
                    public void onAdClose() {

                        Ut.vOnClose(RewardVideo.this.placementId);
                        StateManager.getInstance().onClose(HNAdType.REWARDVIDEO.getAdType(), RewardVideo.this.placementId, adExtras);

                        // Cleared on close, so isReady is false and the next show reloads instead
                        // of replaying a used ad.
                        adLoaded = false;

                        if (adListener != null) {
                            adListener.onAdDismissed();

                        }


                    }

                    @Override
                    public void onAdClick() {
                        Ut.vOnClick(RewardVideo.this.placementId);
                        StateManager.getInstance().onClick(HNAdType.REWARDVIDEO.getAdType(), RewardVideo.this.placementId, adExtras);
                        if (RewardVideo.this.adListener != null) {
                            RewardVideo.this.adListener.onAdClick();
                        }
                        AdEvent.record(AdEvent.AdAction.AD, RewardVideo.this.placementId, true);
                    }
                });
                vivoAd.loadAd();
            }

            @Override
            public void onFail(String msg) {
                // SDK init failed, so no vivoAd was built; the listener is told before
                // StateManager, the reverse of onAdFailed.
                adLoaded = false;
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError(msg));
                }
                StateManager.getInstance().onFail(HNAdType.REWARDVIDEO.getAdType(), RewardVideo.this.placementId, adExtras);
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container, String adPosId, JSONObject _adExtras, IHNAdListener listener) {
        super.show(activity, container, adPosId, _adExtras, listener);

        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Both checks are needed: vivoAd exists from the first successful init, but adLoaded is
        // false after a failure or close.
        if (vivoAd != null && adLoaded) {
            // optInt gives 0 when the key is missing, so a missing value, 0 or -5 all use
            // AdEvent.getDefaultDelay(), while 1500 waits 1500 ms.
            int delay =  adExtras.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            showVideoAd(delay <= 0 ? AdEvent.getDefaultDelay() : delay);
        } else {
            Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The failure is reported to the listener stored earlier, and then load overwrites the
            // listener, activity, extras and placement with this show call's arguments.
            if(adListener!=null){
                adListener.onAdFailed(new HNAdError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            load(activity, container, adPosId, _adExtras, listener);
        }


        // Runs in both branches; after a reload it uses the activity, placement and extras that
        // load has just stored.
        StateManager.getInstance().show(this.adActivity,StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.REWARDVIDEO.getAdType(), this.placementId, this.adExtras);
    }

    /**
     * Runs on the main looper after delay milliseconds; at that point vivoAd is checked again, but
     * adLoaded is not.
     */
    public void showVideoAd(int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vivoAd != null) {
                    Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Ut.vShow(RewardVideo.this.adActivity,StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.AD.name(), RewardVideo.this.placementId);
                    // Uses the activity stored by load, not the one passed to show.
                    vivoAd.showAd(adActivity);
                } else {
                    if(adListener!=null){
                        adListener.onAdFailed(new HNAdError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
            }
        }, delay);

    }


}
