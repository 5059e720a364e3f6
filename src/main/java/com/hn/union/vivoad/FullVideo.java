/*
 * Shows a full-screen interstitial for the position given to show(), either through an extension
 * ad chosen from a list in its config or through a vivo interstitial as the fallback. load()
 * reports ready at once and only forwards the request to StateManager; the real loading starts in
 * show(). show() stores the activity, container, position, listener and config in fields, then
 * isHaveExpand() decides the path. If the config holds a valid expansion list, getTargetHNAd()
 * loads and shows the chosen ad through innerListener; if any step fails, control drops to
 * loadFullVideo(). loadFullVideo() loads the vivo ad and, once it is ready, schedules
 * showFullVideoAd() after a delay.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.lordezo.sdc.sff.imageloader.StringDecoder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FullVideo extends BaseAd{
    /**
     * Chooses the vivo call pair: true uses loadAd/showAd, false uses loadVideoAd/showVideoAd, so
     * loadFullVideo() and showFullVideoAd() must read the same value.
     */
    private boolean isImageAd;
    private IHNAdListener adListener;
    private JSONObject adConfig;
    private Activity adActivity;
    private ViewGroup adContainer;
    private String posId;

    private UnifiedVivoInterstitialAd vivoAd;

    /**
     * Reused lookup key for AdEvent.resolveSlot; isHaveExpand() clears and refills it before each
     * pick.
     */
    private StringBuffer keyBuffer;

    private List expandList;
    private String targetName;
    private IHNAd hnAd;
    private String targetSlotId;
    private JSONObject extraJson;
    /**
     * Kept in a field so onAdReady can pass the same listener to show() that it was loaded with.
     */
    private IHNAdListener innerListener;
    /**
     * Counts are held as decimal strings, alongside timestamps from System.currentTimeMillis(),
     * and the map is handed to AdEvent.resolveSlot when picking the next slot.
     */
    private Map<String, String> showCounts;


    /**
     * Called from innerListener.onAdShow after each extension ad is shown; the map is created
     * lazily on first use.
     */
    public void addShowCount() {
        if (showCounts == null) {
            showCounts = new HashMap<>();
        }
        if (showCounts.containsKey(targetName)) {
            // The stored count is a string, so it is parsed, incremented and written back as a
            // string, e.g. "2" becomes "3".
            int count = Integer.parseInt(showCounts.get(targetName));
            ++count;
            showCounts.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count + "");
        } else {
            showCounts.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Records when targetName was last shown, under a key built from targetName.
        showCounts.put(targetName + StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() + "");
    }

    //是否加载了扩展广告
    public boolean getTargetHNAd() {
        // Picks the slot from the expansion list, the show history and the key prepared in
        // isHaveExpand(); an empty result sends control to the vivo fallback.
        targetName = AdEvent.resolveSlot(expandList, showCounts, keyBuffer.toString());
        Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + targetName);
        if (!TextUtils.isEmpty(targetName)) {
            hnAd = AdEvent.getAd(targetName);
            if (hnAd != null) {
                // The slot id is looked up only after an ad object exists for targetName; an empty
                // id drops the ad and falls back.
                targetSlotId = AdEvent.getExpandParams(expandList, targetName);
                Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + targetSlotId);
                if (!TextUtils.isEmpty(targetSlotId)) {
                    //进行内部监听
                    innerListener = new IHNAdListener() {
                        @Override
                        public void onAdFailed(HNAdError error) {
                            // A failing extension ad is dropped and the vivo interstitial is
                            // loaded in its place, so the caller still gets one ad attempt.
                            Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + targetName + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.toString());
                            hnAd = null;
                            loadFullVideo();
                        }

                        @Override
                        public void onAdReady() {
                            if (hnAd != null) {
                                // For BANNER_TOGGLE, readiness only makes the ad visible; every
                                // other target is shown at once with the same listener.
                                if (targetName.equals(AdEvent.AdAction.BANNER_TOGGLE.name())) {
                                    hnAd.setVisibility(true);
                                } else {
                                    // SPLASH reuses the id and config stored statically on Splash
                                    // when both are set; otherwise the slot id and extraJson from
                                    // the expansion list are used.
                                    if (targetName.equals(AdEvent.AdAction.SPLASH.name()) && !TextUtils.isEmpty(Splash.adId) && Splash.adConfig != null) {
                                        hnAd.show(adActivity, adContainer,Splash.adId, Splash.adConfig,innerListener);
                                    } else {
                                        hnAd.show(adActivity,
                                                adContainer,
                                                targetSlotId,
                                                extraJson,
                                                innerListener);
                                    }
                                }
                            } else {
                                Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (adListener != null)
                                adListener.onAdShow();
                            // Banner and feed are hidden while a BANNER_TOGGLE ad is up;
                            // onAdDismissed shows them again.
                            if (targetName.equals(AdEvent.AdAction.BANNER_TOGGLE.name())) {
                                Entry.setBannerAndFeedVisibility(false);
                            }
                            addShowCount();
                        }

                        @Override
                        public void onAdClick() {
                            if (adListener != null)
                                adListener.onAdClick();
                        }

                        @Override
                        public void onAdDismissed() {
                            // Clearing hnAd makes any later onAdReady log instead of showing a
                            // dismissed ad.
                            hnAd = null;
                            if (adListener != null)
                                adListener.onAdDismissed();
                            if (targetName.equals(AdEvent.AdAction.BANNER_TOGGLE.name())) {
                                Entry.setBannerAndFeedVisibility(true);
                            }
                        }

                        @Override
                        public void onAdReward() {
                            if (adListener != null)
                                adListener.onAdReward();
                        }
                    };
                    // Loading starts here; the show happens later in innerListener.onAdReady.
                    hnAd.load(adActivity, adContainer, targetSlotId, extraJson, innerListener);
                } else {
                    hnAd = null;
                    loadFullVideo();
                }
            } else {
                loadFullVideo();
            }
        } else {
            loadFullVideo();
        }
        // True when an extension ad object was picked and handed its load call; on the fallback
        // paths at 138 and 139 hnAd has been cleared, so the result is false.
        return hnAd != null;
    }

    public boolean isHaveExpand() {
        // Reset on every call so a list from an earlier config is never reused.
        expandList = null;
        try {
            String expandKey = adConfig.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(expandKey)) {
                // A non-empty value that is not valid JSON leaves expandList null, which leads to
                // loadFullVideo().
                if (AdEvent.isValidJson(expandKey)) {
                    expandList = AdEvent.parseList(expandKey);
                    Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + expandList.toString());
                }
            }
            if (expandList != null && expandList.size() > 0) {
                // Copies the config by serializing and reparsing it, so the edits below change
                // extraJson and leave adConfig untouched.
                extraJson = new JSONObject(adConfig.toString());
                // When the key exists it is removed and the new key is set to true in the copy
                // passed to the extension ad.
                if (extraJson.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    extraJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }
                if (keyBuffer == null) {
                    keyBuffer = new StringBuffer();
                }
                // setLength(0) empties the reused buffer so keys from earlier calls do not pile
                // up.
                keyBuffer.setLength(0);
                keyBuffer.append(AdEvent.AdAction.FULL_VIDEO.name() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return getTargetHNAd();
            } else {
                loadFullVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adListener != null) {
                adListener.onAdFailed(new HNAdError(e.toString()));
            }
            return false;
        }
        return false;
    }

    /**
     * Always returns true, so the readiness check in showFullVideoAd() only hinges on vivoAd being
     * set.
     */
    @Override
    public boolean isReady() {
        // force ready
        return true;
    }

    @Override
    public void load(Activity activity, final ViewGroup container, final String pos, JSONObject config, IHNAdListener listener) {
        super.load(activity, container, pos, config, listener);

        // instantly ready for hn_fullvideo ad
        if(listener != null)listener.onAdReady();
        StateManager.getInstance().load(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.FULLVIDEO.getAdType(), pos, config);
    }

    /**
     * Builds a new UnifiedVivoInterstitialAd on each call, replacing the previous one in vivoAd.
     */
    public void loadFullVideo(){
        Ut.vLoad(adActivity,StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.FULL_VIDEO.name(),posId);

        isImageAd = adConfig.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdParams.Builder builder = new AdParams.Builder(posId);

        vivoAd = new UnifiedVivoInterstitialAd(adActivity, builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Ut.vOnReady(posId);
                StateManager.getInstance().onReady(HNAdType.FULLVIDEO.getAdType(), posId, adConfig);
                // A missing or non-positive delay falls back to the default: 0 uses
                // AdEvent.getDefaultDelay(), while 1500 waits 1500 ms before showing.
                int time = adConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                //时延
                showFullVideoAd(time <= 0 ? AdEvent.getDefaultDelay() : time);
            }

            @Override
            public void onAdShow() {
                Ut.vOnShow(posId);
                StateManager.getInstance().onShow(HNAdType.FULLVIDEO.getAdType(), posId, adConfig);
                if(adListener!=null){
                    adListener.onAdShow();
                }
                // Banner and feed visibility is changed on the UI thread, because Android views
                // may only be touched there.
                adActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Entry.setBannerAndFeedVisibility(false);
                    }
                });
                // The false flag records a show; onAdClick records with true for a click.
                AdEvent.record( AdEvent.AdAction.FULL_VIDEO,posId, false );
            }

            @Override
            public void onAdClick() {
                Ut.vOnClick(posId);
                StateManager.getInstance().onClick(HNAdType.FULLVIDEO.getAdType(), posId, adConfig);
                if(adListener!=null){
                    adListener.onAdClick();
                }
                //记录点击次数
                AdEvent.record(AdEvent.AdAction.FULL_VIDEO, posId, true);
            }

            @Override
            public void onAdClose() {
                Ut.vOnClose(posId);
                StateManager.getInstance().onClose(HNAdType.FULLVIDEO.getAdType(), posId, adConfig);
                if(adListener!=null){
                    adListener.onAdDismissed();
                }
                //恢复Banner 和feed开关
                adActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Entry.setBannerAndFeedVisibility(true);
                    }
                });
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Ut.vOnFail(posId);
                StateManager.getInstance().onFail(HNAdType.FULLVIDEO.getAdType(), posId, adConfig);
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + vivoAdError.toString());
                if(adListener!=null){
                    adListener.onAdFailed(new HNAdError(vivoAdError.toString()));
                }
            }
        });

        vivoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoPause() {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoPlay() {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoCompletion() {
                Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only completion of the video is forwarded to StateManager; start, pause and play
                // are just logged.
                StateManager.getInstance().onComplete(HNAdType.FULLVIDEO.getAdType(), posId, adConfig);
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                // A playback error is reported as a failure, with the vivo error code and message
                // passed to the caller.
                StateManager.getInstance().onFail(HNAdType.FULLVIDEO.getAdType(), posId, adConfig);
                if(adListener!=null){
                    adListener.onAdFailed(new HNAdError(vivoAdError.getCode(),vivoAdError.getMsg()));
                }
            }

            @Override
            public void onVideoCached() {

            }
        });

        //加载
        if (isImageAd) {
            vivoAd.loadAd();
        } else {
            vivoAd.loadVideoAd();
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container, String pos, JSONObject config, IHNAdListener listener) {
        // Must be called before any other path, since loadFullVideo() and getTargetHNAd() read the
        // fields set here.
        super.show(activity, container, pos, config, listener);

        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adActivity = activity;
        adContainer = container;
        posId = pos;
        adListener = listener;
        adConfig = config;

        StateManager.getInstance().show(adActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),HNAdType.FULLVIDEO.getAdType(), posId, adConfig);
        // The boolean result is ignored; the outcome reaches the caller only through adListener
        // callbacks.
        isHaveExpand();

    }

    /**
     * 展示插屏广告
     */
    public void showFullVideoAd(int delay) {

        // postDelayed takes milliseconds and runs the show on the main thread, whatever thread
        // onAdReady came from.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // Since isReady() is always true, only a missing vivoAd reaches the failure
                // branch.
                if (vivoAd != null && isReady()) {
                    Ut.vShow(adActivity,StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.FULL_VIDEO.name(),posId);

                    if (isImageAd) {
                        vivoAd.showAd();
                    } else {
                        vivoAd.showVideoAd(adActivity);
                    }

                } else {
                    if(adListener!=null){
                        // Reported with error code 110 when no vivo ad object exists at show time.
                        adListener.onAdFailed(new HNAdError(110,StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
            }
        }, delay);

    }


}
