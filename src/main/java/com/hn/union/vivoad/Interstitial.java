/*
 * Wraps a vivo unified interstitial behind the BaseAd load/show contract, with an optional chain
 * of fallback ads read from the placement's JSON config. load reports ready at once, while show
 * stores the activity, container, listener, params and placeId in fields, registers this instance
 * with Entry and calls isHaveExpand. A non-empty fallback list sends control to getTargetHNAd,
 * which picks an ad by action name and loads it, retrying past unusable or failed choices recorded
 * in adLog. With no list, or once no target is left, loadInter initialises the SDK, loads the vivo
 * ad and shows it after a delay once ready. showCounts, adLog and interShown are shared by these
 * calls and by the asynchronous listeners.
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
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The asynchronous callbacks read fields that show assigns, so show must run before isHaveExpand,
 * getTargetHNAd or loadInter.
 */
public class Interstitial extends BaseAd {
    private Activity activity;
    /**
     * Null until the init callback in loadInter creates it; showInterAd dereferences it without a
     * check.
     */
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    private IHNAdListener adListener;
    private ViewGroup adContainer;
    private String placeId;
    private JSONObject jsonParams;

    /**
     * Action name returned by AdEvent.resolveSlot; it also serves as the key for counts in
     * showCounts.
     */
    private String targetName;
    /**
     * Record of actions already tried, passed to resolveSlot; cleared on each show and appended to
     * whenever a target cannot be used.
     */
    private StringBuffer adLog;
    /**
     * Created lazily in addShowCount; counts and millisecond timestamps are both stored as
     * strings.
     */
    private Map<String, String> showCounts;
    private List expandList;
    private String targetSlotId;
    /**
     * Fallback ad in use; set to null after a failure or dismiss, and getTargetHNAd returns
     * whether it is non-null.
     */
    private IHNAd currentAd;
    private JSONObject expandParams;
    private IHNAdListener expandListener;
    /**
     * Reset to false by every show call and set by the show and close callbacks of both paths.
     */
    public boolean interShown = false;//普通的插屏广告是否显示

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Called from the fallback onAdShow callback to update per-slot statistics used by
     * resolveSlot.
     */
    public void addShowCount() {
        if (showCounts == null) {
            showCounts = new HashMap<>();
        }
        if (showCounts.containsKey(targetName)) {
            // The stored count is a decimal string, so "2" gives 3; a non-numeric value would
            // throw NumberFormatException here.
            int ct = Integer.parseInt(showCounts.get(targetName)) + 1;
            showCounts.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + ct);
        } else {
            showCounts.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The timestamp key is targetName plus a suffix, so each slot keeps a last-shown time next
        // to its count.
        String key = targetName + StringDecoder.decode(new byte[]{}, new byte[]{});
        long now = System.currentTimeMillis();
        showCounts.put(key, "" + now);
    }

    /**
     * Posts to the main looper so showAd runs on the UI thread whatever thread delivered the ready
     * callback.
     */
    public void showInterAd(int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Ut.vShow(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.AD.name(), placeId);
                // Adds 100 ms to the requested delay, so a delay of 500 shows the ad after 600 ms.
                vivoInterstitialAd.showAd();
            }
        }, delay + 100);
    }

    // Reports ready at once; the real loading happens when show() is called.
    @Override
    public void load(final Activity activity, final ViewGroup container, final String placeId, final JSONObject jsonParams, final IHNAdListener adListener) {
        super.load(activity, container, placeId, jsonParams, adListener);
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The listener hears ready before anything is fetched; fetching starts in show.
        if (adListener != null) {
            adListener.onAdReady();
        }
        StateManager.getInstance().load(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.INTERSTITIAL.getAdType(), placeId, jsonParams);
    }

    @Override
    public void show(final Activity activity, final ViewGroup container, final String placeId, final JSONObject jsonParams, final IHNAdListener adListener) {
        super.show(activity, container, placeId, jsonParams, adListener);
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // These fields must be set before isHaveExpand, since it and every listener below read
        // them.
        this.activity = activity;
        this.adContainer = container;
        this.adListener = adListener;
        this.jsonParams = jsonParams;
        this.placeId = placeId;
        interShown = false;
        Entry.interstitials.add(this);
        StateManager.getInstance().show(this.activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.INTERSTITIAL.getAdType(), this.placeId, this.jsonParams);

        // The returned flag is ignored; results reach the caller only through adListener.
        isHaveExpand();
    }

    /**
     * Chooses between the fallback chain and the plain vivo path, and returns true only if
     * getTargetHNAd ends with an ad in hand.
     */
    public boolean isHaveExpand() {
        boolean have = false;
        // Cleared so that a list from an earlier show cannot carry over when the config no longer
        // has one.
        expandList = null;
        try {
            // optString yields an empty string for a missing key, which the isEmpty check treats
            // as having no list.
            String extConfig = this.jsonParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(extConfig) && AdEvent.isValidJson(extConfig)) {
                expandList = AdEvent.parseList(extConfig);
                Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + expandList.toString());
            }
            if (expandList != null && expandList.size() > 0) {
                // Copies the params through a string round trip so the edits below leave
                // jsonParams unchanged.
                expandParams = new JSONObject(this.jsonParams.toString());
                if (expandParams.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    expandParams.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    expandParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }
                if (adLog == null) {
                    adLog = new StringBuffer();
                }
                // Reset on each show so failures from an earlier attempt do not exclude actions
                // now.
                adLog.setLength(0);
                adLog.append(AdEvent.AdAction.AD.name() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                have = getTargetHNAd();
            } else {
                loadInter();
            }
        } catch (Exception e) {
            // Any exception, including a JSON error while copying the params, is reported to the
            // listener as a failure.
            e.printStackTrace();
            if (adListener != null) {
                adListener.onAdFailed(new HNAdError(e.toString()));
            }
        }
        return have;
    }

    /**
     * Works as a loop by recursion: each unusable target is appended to adLog and the method calls
     * itself, stopping only when resolveSlot returns an empty name and loadInter takes over.
     */
    public boolean getTargetHNAd() {
        targetName = AdEvent.resolveSlot(expandList, showCounts, adLog.toString());
        Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + targetName);
        if (!TextUtils.isEmpty(targetName)) {
            currentAd = AdEvent.getAd(targetName);
            if (currentAd != null) {
                targetSlotId = AdEvent.getExpandParams(expandList, targetName);
                Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + targetSlotId);
                if (!TextUtils.isEmpty(targetSlotId)) {
                    // The listener reads fields at call time, so it sees the current targetName
                    // and currentAd, not those present when it was created.
                    expandListener = new IHNAdListener() {
                        @Override
                        public void onAdReady() {
                            // A late ready after a failure or dismiss has cleared currentAd is
                            // dropped.
                            if (currentAd == null) {
                                Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return;
                            }
                            // An interstitial action only needs to be made visible; a splash uses
                            // the static Splash id and config when both are set; any other action
                            // is shown with the resolved slot id and copied params.
                            if (targetName.equals(AdEvent.AdAction.INTERSTITIAL.name())) {
                                currentAd.setVisibility(true);
                            } else if (targetName.equals(AdEvent.AdAction.SPLASH.name()) && !TextUtils.isEmpty(Splash.adId) && Splash.adConfig != null) {
                                currentAd.show(activity, adContainer, Splash.adId, Splash.adConfig, expandListener);
                            } else {
                                currentAd.show(activity, adContainer, targetSlotId, expandParams, expandListener);
                            }
                        }

                        // Marks this slot as failed and tries the next one.
                        @Override
                        public void onAdFailed(HNAdError error) {
                            Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + targetName + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.toString());
                            currentAd = null;
                            adLog.append(targetName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            getTargetHNAd();
                        }

                        @Override
                        public void onAdShow() {
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                            // Counted only after forwarding the show, so the statistics reflect
                            // ads that actually appeared.
                            addShowCount();
                            // Banner and feed ads are hidden while the fallback shows and restored
                            // in onAdDismissed.
                            Entry.setBannerAndFeedVisibility(false);
                            if (targetName.equals(AdEvent.AdAction.INTERSTITIAL.name())) {
                                interShown = true;
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (adListener != null) {
                                adListener.onAdDismissed();
                            }
                            // Cleared so that a stray onAdReady for this ad is ignored afterwards.
                            currentAd = null;
                            Entry.setBannerAndFeedVisibility(true);
                            if (targetName.equals(AdEvent.AdAction.INTERSTITIAL.name())) {
                                interShown = false;
                            }
                        }

                        @Override
                        public void onAdReward() {
                            if (adListener != null) {
                                adListener.onAdReward();
                            }
                        }
                    };
                    // Only starts loading; showing happens from onAdReady in the listener above.
                    currentAd.load(activity, adContainer, targetSlotId, expandParams, expandListener);
                } else {
                    // No slot id for this action: mark it tried and try the next one.
                    currentAd = null;
                    adLog.append(targetName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    getTargetHNAd();
                }
            } else {
                // No ad for this action: mark it tried and try the next one.
                adLog.append(targetName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                getTargetHNAd();
            }
        } else {
            // No action is left to try, so the plain vivo interstitial is used instead.
            loadInter();
        }

        // True means a load was started, not that an ad was shown.
        return currentAd != null;
    }

    public void loadInter() {
        // SDK setup is asynchronous; the ad is built only in onSuccess, and init failure is
        // reported through onFail.
        Entry.adInit(new Entry.AdInitListener() {
            @Override
            public void onSuccess() {
                Ut.vLoad(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), AdEvent.AdAction.AD.name(), placeId);
                AdParams.Builder builder = new AdParams.Builder(placeId);
                vivoInterstitialAd = new UnifiedVivoInterstitialAd(activity, builder.build(), new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        StateManager.getInstance().onReady(HNAdType.INTERSTITIAL.getAdType(), placeId, jsonParams);
                        Ut.vOnReady(placeId);
                        // A missing or non-positive value falls back to the default, so a setting
                        // of 300 leads to a post after 400 ms.
                        int delay = jsonParams.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (delay <= 0) {
                            delay = AdEvent.getDefaultDelay();
                        }
                        showInterAd(delay);
                    }

                    @Override
                    public void onAdClick() {
                        Ut.vOnClick(placeId);
                        StateManager.getInstance().onClick(HNAdType.INTERSTITIAL.getAdType(), placeId, jsonParams);
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                        // Clicks are recorded with true and shows with false against the same
                        // placeId.
                        AdEvent.record(AdEvent.AdAction.AD, placeId, true);
                    }

                    @Override
                    public void onAdClose() {
                        Ut.vOnClose(placeId);
                        StateManager.getInstance().onClose(HNAdType.INTERSTITIAL.getAdType(), placeId, jsonParams);
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                        interShown = false;
                        // Restores the banner and feed ads that onAdShow hid.
                        Entry.setBannerAndFeedVisibility(true);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        Ut.vOnFail(placeId);
                        StateManager.getInstance().onFail(HNAdType.INTERSTITIAL.getAdType(), placeId, jsonParams);
                        if (adListener != null) {
                            // A vivo failure is passed straight to the listener; it does not fall
                            // back to the expand list.
                            adListener.onAdFailed(new HNAdError(vivoAdError.toString()));
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Ut.vOnShow(placeId);
                        StateManager.getInstance().onShow(HNAdType.INTERSTITIAL.getAdType(), placeId, jsonParams);
                        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                        Entry.setBannerAndFeedVisibility(false);
                        interShown = true;
                        AdEvent.record(AdEvent.AdAction.AD, placeId, false);
                    }
                });
                // Loads after the listener is attached; onAdReady then triggers the delayed show
                // automatically.
                vivoInterstitialAd.loadAd();
            }

            @Override
            public void onFail(String err) {
                // Init failure is reported to StateManager and the listener just like a load
                // failure.
                StateManager.getInstance().onFail(HNAdType.INTERSTITIAL.getAdType(), placeId, jsonParams);
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError(err));
                }
            }
        });
    }
}
