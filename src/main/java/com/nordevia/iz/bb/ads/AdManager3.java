/*
 * Wraps the splash, banner, interstitial, full-screen video, reward video and template loaders of
 * the mediation SDK behind the AdProvider interface, and exposes one shared instance. Each load
 * method builds an MMAdConfig, creates a loader, calls onCreate and then load. Its load listener
 * keeps the first ad returned, attaches an interaction listener and shows that ad at once. Show
 * and click events go to AdReporter with the request serialised by RequestJson, and timed requests
 * stamp AdShowTracker.lastShowTime. The AdCallback hears only of loader errors and of rewards.
 * Splash, banner and template ads render into FrameLayouts held in one full-screen RelativeLayout,
 * which ensureRootContainer places in the activity it is given.
 */
package com.nordevia.iz.bb.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.api.HNAdType;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * Keeps one loader and at most one loaded ad per format in public fields. Every load method except
 * loadSplash destroys the previous ad of its own format before requesting a new one; loadSplash
 * simply replaces splashAd.
 */
public class AdManager3 implements AdProvider {
    /**
     * Six public log tags, each decoded once when the class is initialised.
     */
    public static final String logSplashTag = StringDecoder2.decode(new byte[]{}, new byte[]{});
    public static final String logBannerTag = StringDecoder2.decode(new byte[]{}, new byte[]{});
    public static final String logInterstitialTag = StringDecoder2.decode(new byte[]{}, new byte[]{});
    public static final String logFullVideoTag = StringDecoder2.decode(new byte[]{}, new byte[]{});
    public static final String logRewardTag = StringDecoder2.decode(new byte[]{}, new byte[]{});
    public static final String logFeedTag = StringDecoder2.decode(new byte[]{}, new byte[]{});

    /**
     * Built eagerly when the class loads. Because the field is public and not final, getInstance
     * rebuilds it only if something has set it to null.
     */
    public static AdProvider instance = new AdManager3();

    /**
     * Full-screen RelativeLayout that ensureRootContainer creates once and adds over an activity's
     * content. The splash, banner and template containers are added to it as children, so it must
     * exist before any of the ensure…Container methods run.
     */
    public ViewGroup rootContainer;
    /**
     * Reused across template loads. ensureTemplateContainer clears it on each load, and a template
     * click empties it.
     */
    public FrameLayout templateContainer;
    /**
     * Reused across banner loads. ensureBannerContainer clears it on each load, and a banner click
     * empties it.
     */
    public FrameLayout bannerContainer;
    /**
     * Handed to the SDK as the splash container. It is cleared on each splash load and sized to
     * fill rootContainer.
     */
    public FrameLayout splashContainer;

    /**
     * Most recently loaded ad of each format. Each load method releases its own field first, and
     * the banner and template click handlers also null theirs, so the null checks inside the
     * listeners decide whether anything is shown or destroyed.
     */
    public MMBannerAd bannerAdView;
    public MMFullScreenInterstitialAd interstitialAdView;
    public MMRewardVideoAd rewardVideoAdView;
    public MMTemplateAd templateAdView;
    public MMFullScreenInterstitialAd fullVideoAdView;

    /**
     * Loader of the latest request per format. Each load overwrites the field; the fields only
     * keep a reference to the newest loader.
     */
    public MMAdSplash splashAd;
    public MMAdBanner bannerAd;
    public MMAdFullScreenInterstitial interstitialAd;
    public MMAdFullScreenInterstitial fullVideoAd;
    public MMAdRewardVideo rewardVideoAd;
    public MMAdTemplate templateAd;
    /**
     * Bound to the main looper, so the banner and template click clean-up posted here runs on the
     * UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized lazy accessor. In the normal case it returns the eagerly built instance and
     * only constructs a new one when the field is null.
     */
    public static synchronized AdProvider getInstance() {
        if (instance == null) instance = new AdManager3();
        return instance;
    }

    /**
     * Loads a splash ad into the full-screen splash container and lets the SDK show it. The
     * callback is told only when the loader reports an error.
     */
    @Override
    public void loadSplash(final Activity activity,
                           final AdRequest request,
                           final AdCallback callback) {
        // Must run before ensureSplashContainer, because that method adds the splash container to
        // rootContainer. If rootContainer is still null, the add fails inside its catch and the
        // container comes back unattached.
        ensureRootContainer(activity);

        // Asks for images the size of the whole display in pixels. For example, a portrait
        // 1080x1920 screen gives imageWidth 1080 and imageHeight 1920.
        DisplayMetrics ds = activity.getResources().getDisplayMetrics();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = ds.widthPixels;
        adConfig.imageHeight = ds.heightPixels;
        // Timeout in milliseconds: 1000 times 6 gives 6000 ms.
        adConfig.splashAdTimeOut = 1000 * 6;

        // The splash activity, container and loader all come from SdkBase.getCurrentActivity(),
        // not from the activity argument that was used to attach rootContainer.
        adConfig.setSplashActivity(SdkBase.getCurrentActivity());
        adConfig.setSplashContainer(ensureSplashContainer(SdkBase.getCurrentActivity()));

        splashAd = new MMAdSplash(SdkBase.getCurrentActivity(), request.getSlotId());
        // The loader is created and onCreate is called before load. Every load method here follows
        // this order.
        splashAd.onCreate();
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ));
                // Reports the show with the splash ad type, the slot id and the request as JSON. A
                // timed request also records the moment of the show in AdShowTracker.lastShowTime.
                AdReporter.getInstance().reportShow(HNAdType.SPLASH.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                if (request.isTimed()) {
                    AdShowTracker.lastShowTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onAdClicked() {
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ));
                // Clicks are reported with the same type, slot id and JSON as the show, but do not
                // touch AdShowTracker.
                AdReporter.getInstance().reportClick(HNAdType.SPLASH.getAdType(), request.getSlotId(), RequestJson.toJson(request));
            }

            @Override
            public void onAdSkip() {
                // Skip is only logged. The splash container keeps its views until the next
                // ensureSplashContainer call clears them.
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ));
            }

            @Override
            public void onAdDismissed() {
                // Dismissal is only logged. No view or loader is released here.
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ));
            }

            @Override
            public void onError(MMAdError mmAdError) {
                // The error's string form is appended to the log line, and the same text goes to
                // callback.onFailed. The callback is optional, so it is null-checked first.
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ) + mmAdError);
                if (callback != null) {
                    callback.onFailed(String.valueOf(mmAdError));
                }
            }
        });
    }

    /**
     * Destroys any current banner, loads a new one into the shared banner container and shows the
     * first ad as soon as it loads.
     */
    @Override
    public void loadBanner(final Activity activity,
                           final AdRequest request,
                           final AdCallback callback) {
        // Called first so that rootContainer exists when ensureBannerContainer adds the banner
        // container to it below.
        ensureRootContainer(activity);

        // Destroying and clearing the previous banner keeps only one banner alive. After this, the
        // null check in the load listener depends on the new result.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        // Requests 640x320 creatives rendered into a 600x90 view, whatever the screen size.
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 600;
        mmAdConfig.viewHeight = 90;

        // ensureBannerContainer empties and, if needed, re-attaches the shared container before
        // the SDK receives it. The activity comes from SdkBase.getCurrentActivity().
        mmAdConfig.setBannerContainer(ensureBannerContainer(SdkBase.getCurrentActivity()));
        mmAdConfig.setBannerActivity(SdkBase.getCurrentActivity());

        bannerAd = new MMAdBanner(SdkBase.getCurrentActivity(), request.getSlotId());
        bannerAd.onCreate();
        bannerAd.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> mmBannerAds) {
                // Only the first ad of a non-empty list is used. A null or empty list leaves the
                // field as it is, and the null check below then skips showing.
                if (mmBannerAds != null && mmBannerAds.size() > 0) {
                    bannerAdView = mmBannerAds.get(0);
                } else {
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{})
                        + request.getSlotId()
                        + StringDecoder2.decode(new byte[]{}, new byte[]{}));
                }

                if (bannerAdView != null) {
                    // For banners the show time is stamped here, when the ad has loaded and is
                    // about to be shown. The other formats stamp it in their show callbacks
                    // instead.
                    if (request.isTimed()) {
                        AdShowTracker.lastShowTime = System.currentTimeMillis();
                    }

                    bannerAdView.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdClicked() {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                            AdReporter.getInstance().reportClick(HNAdType.BANNER.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                            // A click destroys the banner and empties its container. Posting to
                            // mainHandler defers this until the click callback has returned, and
                            // runs it on the main thread whichever thread delivered the click.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checked inside the Runnable because the field can change
                                    // between the post and the run.
                                    if (bannerAdView != null) {
                                        bannerAdView.destroy();
                                        bannerAdView = null;
                                    }

                                    if (bannerContainer != null) {
                                        bannerContainer.removeAllViews();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdShow() {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                            AdReporter.getInstance().reportShow(HNAdType.BANNER.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                        }

                        @Override
                        public void onAdRenderFail(int code, String message) {
                            // A render failure is only logged, with its code and message; the
                            // callback is not told.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ) + code + StringDecoder2.decode(new byte[]{}, new byte[]{}) + message);
                        }

                        @Override
                        public void onAdDismissed() {
                            // Dismissal is only logged. The banner stays in its container until a
                            // click or the next loadBanner removes it.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }
                    });

                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // Only load errors reach callback.onFailed, passing the error's string form.
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ) + mmAdError);
                if (callback != null) {
                    callback.onFailed(String.valueOf(mmAdError));
                }
            }
        });
    }

    /**
     * Loads a full-screen interstitial and shows it straight from the load listener. No container
     * is passed to the SDK for this format, so ensureRootContainer is not called.
     */
    @Override
    public void loadInterstitial(final Activity activity,
                                 final AdRequest request,
                                 final AdCallback callback) {
        // Full-screen interstitial ads are released with onDestroy, while banner, reward and
        // template ads use destroy.
        if (interstitialAdView != null) {
            interstitialAdView.onDestroy();
            interstitialAdView = null;
        }

        MMAdConfig custom = new MMAdConfig();
        custom.supportDeeplink = true;
        // Creative and view sizes are fixed at 1080x1920 on every screen. Only
        // interstitialOrientation follows the activity, going horizontal when
        // PackageUtils.isLandscape reports landscape.
        custom.imageWidth = 1080;
        custom.imageHeight = 1920;
        custom.viewWidth = 1080;
        custom.viewHeight = 1920;
        // 设置插屏广告展示的方向
        custom.interstitialOrientation = PackageUtils.isLandscape(activity) ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;

        // The ad is hosted on SdkBase.getCurrentActivity(), while the orientation above is judged
        // from the activity argument.
        custom.setInsertActivity(SdkBase.getCurrentActivity());

        interstitialAd = new MMAdFullScreenInterstitial(SdkBase.getCurrentActivity(), request.getSlotId());
        interstitialAd.onCreate();
        interstitialAd.load(custom, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A null ad leaves interstitialAdView as loadInterstitial cleared it, so the null
                // check below skips the listener and the show.
                if (mmFullScreenInterstitialAd != null) {
                    interstitialAdView = mmFullScreenInterstitialAd;
                } else {
                    DebugLog.debug(String.format(
                        StringDecoder2.decode(new byte[]{}, new byte[]{}),
                        request.getSlotId(),
                        StringDecoder2.decode(new byte[]{}, new byte[]{})
                    ));
                }
                if (interstitialAdView != null) {
                    interstitialAdView.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));

                            // Reported with the interstitial ad type. A timed request stamps the
                            // show time here, on the first show event.
                            AdReporter.getInstance().reportShow(HNAdType.INTERSTITIAL.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                            if (request.isTimed()) {
                                AdShowTracker.lastShowTime = System.currentTimeMillis();
                            }
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                            // Render failures are only logged, with the code and message appended
                            // after the formatted text.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})) + StringDecoder2.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder2.decode(new byte[]{}, new byte[]{}) + errorMsg);
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            // Video completion and skip are only logged. They do not affect
                            // reporting or the callback.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                            AdReporter.getInstance().reportClick(HNAdType.INTERSTITIAL.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            // Closing is only logged. The ad stays in interstitialAdView until the
                            // next loadInterstitial releases it.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }
                    });

                    // showAd runs right after setInteractionListener, so the listener is already
                    // in place before any show event can arrive.
                    interstitialAdView.showAd(SdkBase.getCurrentActivity());
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ) + mmAdError);
                // Load errors are the only interstitial event passed to the callback.
                if (callback != null) {
                    callback.onFailed(String.valueOf(mmAdError));
                }
            }
        });
    }

    /**
     * Follows the same flow and config as loadInterstitial, but uses its own loader and ad fields
     * and reports events as the full-video type. This lets an interstitial and a full-screen video
     * be held at the same time.
     */
    @Override
    public void loadFullVideo(final Activity activity,
                              final AdRequest request,
                              final AdCallback callback) {
        // Releases only the previous full-screen video. An interstitial in interstitialAdView is
        // left untouched.
        if (fullVideoAdView != null) {
            fullVideoAdView.onDestroy();
            fullVideoAdView = null;
        }

        MMAdConfig custom = new MMAdConfig();
        custom.supportDeeplink = true;
        custom.imageWidth = 1080;
        custom.imageHeight = 1920;
        custom.viewWidth = 1080;
        custom.viewHeight = 1920;
        // 设置插屏广告展示的方向
        custom.interstitialOrientation = PackageUtils.isLandscape(activity) ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;

        custom.setInsertActivity(SdkBase.getCurrentActivity());

        fullVideoAd = new MMAdFullScreenInterstitial(SdkBase.getCurrentActivity(), request.getSlotId());
        fullVideoAd.onCreate();
        fullVideoAd.load(custom, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (mmFullScreenInterstitialAd != null) {
                    // As with interstitials, a null result leaves the cleared field null, and the
                    // check below then shows nothing.
                    fullVideoAdView = mmFullScreenInterstitialAd;
                } else {
                    DebugLog.debug(String.format(
                        StringDecoder2.decode(new byte[]{}, new byte[]{}),
                        request.getSlotId(),
                        StringDecoder2.decode(new byte[]{}, new byte[]{})
                    ));
                }
                if (fullVideoAdView != null) {
                    fullVideoAdView.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                            // Reported with the full-video type, and for timed requests the show
                            // time is stamped here.
                            AdReporter.getInstance().reportShow(HNAdType.FULLVIDEO.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                            if (request.isTimed()) {
                                AdShowTracker.lastShowTime = System.currentTimeMillis();
                            }
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})) + StringDecoder2.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder2.decode(new byte[]{}, new byte[]{}) + errorMsg);
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                            AdReporter.getInstance().reportClick(HNAdType.FULLVIDEO.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            // Closing is only logged. The ad is released by the next
                            // loadFullVideo.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }
                    });

                    // Shown on SdkBase.getCurrentActivity() after the interaction listener is set.
                    fullVideoAdView.showAd(SdkBase.getCurrentActivity());
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ) + mmAdError);
                if (callback != null) {
                    callback.onFailed(String.valueOf(mmAdError));
                }
            }
        });
    }

    @Override
    public void loadOther(Activity activity, AdRequest request, AdCallback callback) {}

    /**
     * Unlike the other full-screen formats, this uses the activity argument for the config, the
     * loader and showAd. It is the only method that calls callback.onReward, which it does from
     * onAdReward.
     */
    @Override
    public void loadRewardVideo(final Activity activity,
                                final AdRequest request,
                                final AdCallback callback) {
        // Releases the previous reward ad with destroy before the new request starts.
        if (rewardVideoAdView != null) {
            rewardVideoAdView.destroy();
            rewardVideoAdView = null;
        }

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        // Passes a reward count of 5 to the SDK with the request.
        mmAdConfig.rewardCount = 5;

        mmAdConfig.setRewardVideoActivity(activity);

        rewardVideoAd = new MMAdRewardVideo(activity, request.getSlotId());
        rewardVideoAd.onCreate();
        rewardVideoAd.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd != null) {
                    // Keeps the loaded reward ad. A null result leaves the cleared field null, so
                    // nothing is shown.
                    rewardVideoAdView = mmRewardVideoAd;
                } else {
                    DebugLog.debug(String.format(
                        StringDecoder2.decode(new byte[]{}, new byte[]{}),
                        request.getSlotId(),
                        StringDecoder2.decode(new byte[]{}, new byte[]{})
                    ));
                }
                if (rewardVideoAdView != null) {
                    rewardVideoAdView.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                            // Reported with the reward-video type, and for timed requests the show
                            // time is stamped here.
                            AdReporter.getInstance().reportShow(HNAdType.REWARDVIDEO.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                            if (request.isTimed()) {
                                AdShowTracker.lastShowTime = System.currentTimeMillis();
                            }
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(), StringDecoder2.decode(new byte[]{}, new byte[]{})));
                            AdReporter.getInstance().reportClick(HNAdType.REWARDVIDEO.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(), StringDecoder2.decode(new byte[]{}, new byte[]{})));
                            // The reward is the only success signal sent to the callback. It is
                            // null-checked because the callback is optional.
                            if (callback != null) {
                                callback.onReward();
                            }
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(), StringDecoder2.decode(new byte[]{}, new byte[]{})));
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(), StringDecoder2.decode(new byte[]{}, new byte[]{})));
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            // Closing is only logged. The reward ad stays in rewardVideoAdView
                            // until the next loadRewardVideo destroys it.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(), StringDecoder2.decode(new byte[]{}, new byte[]{})));
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            // Errors after a successful load are only logged. Only the load error
                            // below reaches callback.onFailed.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ) + mmAdError);
                        }
                    });
                    // Shown on the activity argument once the listener is attached.
                    rewardVideoAdView.showAd(activity);
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{})
                ) + mmAdError);
                // Load failures pass the error's string form to the callback when one was given.
                if (callback != null) {
                    callback.onFailed(String.valueOf(mmAdError));
                }
            }
        });
    }

    /**
     * Loads a template ad into the template container and shows the first result. A click destroys
     * it and empties the container.
     */
    @Override
    public void loadTemplate(final Activity activity,
                             final AdRequest request,
                             final AdCallback callback) {
        // Needed before ensureTemplateContainer, which adds its container to rootContainer.
        ensureRootContainer(activity);

        if (templateAdView != null) {
            templateAdView.destroy();
            templateAdView = null;
        }

        MMAdConfig mmAdConfig = new MMAdConfig();
        // Only the image size is set. Unlike the other formats, supportDeeplink and the view size
        // are left at the MMAdConfig defaults.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;

        // Here the activity argument, not SdkBase.getCurrentActivity(), supplies the container,
        // the loader and the layout metrics.
        mmAdConfig.setTemplateContainer(ensureTemplateContainer(activity));

        templateAd = new MMAdTemplate(activity, request.getSlotId());
        templateAd.onCreate();
        templateAd.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if (list != null && list.size() > 0) {
                    // Only the first template of a non-empty list is used. On a null or empty list
                    // the field stays null, because it was cleared above.
                    templateAdView = list.get(0);
                } else {
                    // This log line does not include the slot id, unlike the other empty-result
                    // logs.
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                }

                if (templateAdView != null) {
                    // showAd takes the interaction listener directly, so showing the ad and wiring
                    // its events happen in one call.
                    templateAdView.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                        @Override
                        public void onAdLoaded() {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }

                        @Override
                        public void onAdShow() {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                            // Template shows are reported with the feed ad type, and for timed
                            // requests the show time is stamped here.
                            AdReporter.getInstance().reportShow(HNAdType.FEED.getAdType(), request.getSlotId(), RequestJson.toJson(request));

                            if (request.isTimed()) {
                                AdShowTracker.lastShowTime = System.currentTimeMillis();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                            AdReporter.getInstance().reportClick(HNAdType.FEED.getAdType(), request.getSlotId(), RequestJson.toJson(request));
                            // Same deferred clean-up as the banner click: the ad is destroyed and
                            // the template container emptied on the main thread after the callback
                            // returns.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (templateAdView != null) {
                                        templateAdView.destroy();
                                        templateAdView = null;
                                    }

                                    if (templateContainer != null) {
                                        templateContainer.removeAllViews();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdRenderFailed() {
                            // A render failure is only logged; the callback is not told.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})));
                        }

                        @Override
                        public void onAdDismissed() {
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ));
                        }

                        @Override
                        public void onError(MMAdError mmAdError) {
                            // Errors after the ad is shown are only logged.
                            DebugLog.debug(String.format(
                                StringDecoder2.decode(new byte[]{}, new byte[]{}),
                                request.getSlotId(),
                                StringDecoder2.decode(new byte[]{}, new byte[]{})
                            ) + mmAdError);
                        }
                    });
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                // Here the error is concatenated onto the second format argument before
                // formatting, rather than appended after the formatted string as in the other
                // load-error handlers.
                DebugLog.debug(String.format(
                    StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    request.getSlotId(),
                    StringDecoder2.decode(new byte[]{}, new byte[]{}) + mmAdError
                ));
                if (callback != null) {
                    callback.onFailed(String.valueOf(mmAdError));
                }
            }
        });
    }

    /**
     * Returns the shared splash FrameLayout, emptied and placed as a full-size child of
     * rootContainer. If anything fails, including a null rootContainer, the exception is logged
     * and the container is still returned, possibly detached.
     */
    public final ViewGroup ensureSplashContainer(Activity activity) {
        try {
            if (splashContainer == null) {
                splashContainer = new FrameLayout(activity);
            } else {
                // Reuse clears the previous splash's views so they do not stay under the new one.
                splashContainer.removeAllViews();

                DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            }

            // In debug mode the container gets a background colour so its bounds are visible.
            if (DebugFlag.enabled) {
                splashContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, new byte[]{})));
            }

            // Already a child of rootContainer: there is nothing to move, so it returns early.
            // Adding it again would throw, because a view can have only one parent.
            if (splashContainer.getParent() != null && rootContainer == splashContainer.getParent()) {
                return splashContainer;
            }

            // A view that still has another parent must be detached before addView, or Android
            // throws IllegalStateException.
            if (splashContainer.getParent() != null) {
                ViewGroup parent = (ViewGroup) splashContainer.getParent();
                parent.removeView(splashContainer);
            }

            // Fills rootContainer in both width and height, so the splash covers the whole
            // overlay.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootContainer.addView(splashContainer, layoutParams);

        } catch (Exception e) {
            // Every failure is swallowed after logging, so callers always get a container back.
            e.printStackTrace();
            DebugLog.error(e.toString());
        }
        return splashContainer;
    }

    /**
     * Creates rootContainer on first use, then makes sure it sits in this activity's window,
     * moving it there from any earlier parent. Exceptions are logged and swallowed.
     */
    public final void ensureRootContainer(final Activity activity) {
        try {
            if (rootContainer == null) {
                // Built from the first activity passed in and reused after that, even when later
                // calls pass another activity.
                rootContainer = new RelativeLayout(activity);
                rootContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                if (DebugFlag.enabled) {
                    rootContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                }
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            }

            // Attachment is checked by walking this activity's whole view tree. A container still
            // sitting in an earlier activity therefore counts as detached and gets moved.
            if (!isViewAttached(activity, rootContainer)) {
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                if (rootContainer.getParent() != null) {
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));

                    ViewGroup parent = (ViewGroup) rootContainer.getParent();
                    // Detaching from the old parent first avoids the IllegalStateException that
                    // adding a view with a parent would raise.
                    parent.removeView(rootContainer);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));

                // addContentView adds rootContainer alongside the existing content view instead of
                // replacing it, so the app's own UI remains beneath the ad overlay.
                activity.addContentView(rootContainer, layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(e.getMessage());
        }
    }

    /**
     * Starts the search from the root of the activity's decor view. The cast relies on that root
     * being a ViewGroup.
     */
    public boolean isViewAttached(Activity activity, View view) {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        return containsView(viewGroup, view);
    }

    /**
     * Depth-first search by reference identity over every descendant; an empty group returns
     * false. Example: for root → A → target, the loop at root sees A is not the target, recurses
     * into A, finds target and returns true.
     */
    public final boolean containsView(ViewGroup viewGroup, View targetView) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            if (child == targetView) {
                return true;
            }

            if (child instanceof ViewGroup) {
                if (containsView((ViewGroup) child, targetView)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds child params with full width and wrapped height, anchored top-left, or top-right when
     * alignRight is true. It returns null for a null group or for any group that is not a
     * FrameLayout, LinearLayout or RelativeLayout.
     */
    public ViewGroup.LayoutParams createLayoutParams(ViewGroup viewGroup, boolean alignRight) {
        if (viewGroup == null) {
            return null;
        }

        ViewGroup.LayoutParams rvLayoutParams = null;

        if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

            // For example, alignRight true gives Gravity.RIGHT | Gravity.TOP, and false gives
            // Gravity.LEFT | Gravity.TOP.
            layoutParams.gravity = (alignRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
            rvLayoutParams = layoutParams;

        } else if (viewGroup instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.gravity = (alignRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
            rvLayoutParams = layoutParams;

        } else if (viewGroup instanceof RelativeLayout) {
            // Also edits viewGroup's own layout params in place, adding centre-horizontal, top and
            // left or right rules. The cast requires those params to be
            // RelativeLayout.LayoutParams, or a ClassCastException is thrown.
            RelativeLayout.LayoutParams parentLayoutParams =
                (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();

            parentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

            parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parentLayoutParams.addRule(alignRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);

            // The child params get the same top and side anchoring that was added to the parent
            // above.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(alignRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);

            rvLayoutParams = layoutParams;
        }
        return rvLayoutParams;
    }

    /**
     * Uses the same reuse, clearing and re-parenting steps as ensureSplashContainer, but places
     * the container at the top right of rootContainer with a size that depends on orientation.
     * Failures are logged and the container is returned anyway.
     */
    public final ViewGroup ensureTemplateContainer(Activity activity) {
        try {
            if (templateContainer == null) {
                templateContainer = new FrameLayout(activity);

            } else {
                templateContainer.removeAllViews();

                DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            }

            if (DebugFlag.enabled) {
                templateContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, new byte[]{})));
            }

            // The early return skips the size calculation, so a container already in rootContainer
            // keeps the params from when it was attached, even after a rotation.
            if (templateContainer.getParent() != null && rootContainer == templateContainer.getParent()) {
                return templateContainer;
            }

            if (templateContainer.getParent() != null) {
                ViewGroup parent = (ViewGroup) templateContainer.getParent();
                parent.removeView(templateContainer);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Anchored to the top-right corner of rootContainer.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            DisplayMetrics ds = activity.getResources().getDisplayMetrics();

            // Landscape example on a 1920x1080 display: width 1920 / 2 = 960 and height 1080 / 6 =
            // 180.
            if (PackageUtils.isLandscape(activity)) {
                layoutParams.width = ds.widthPixels / 2;
                layoutParams.height = ds.heightPixels / 6;
            } else {
                // Portrait example on a 1080x1920 display: full width, with a top margin of 1920 /
                // 12 = 160 and a height of 160.
                layoutParams.topMargin = ds.heightPixels / 12;
                layoutParams.height = ds.heightPixels / 12;
            }

            rootContainer.addView(templateContainer, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(e.toString());
        }
        return templateContainer;
    }

    /**
     * Like ensureTemplateContainer, but anchored top-left, and only landscape gets a fixed size.
     * Failures are logged and the container is returned anyway.
     */
    public final ViewGroup ensureBannerContainer(Activity activity) {
        try {
            if (bannerContainer == null) {
                bannerContainer = new FrameLayout(activity);

            } else {
                bannerContainer.removeAllViews();

                DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            }

            if (DebugFlag.enabled) {
                bannerContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, new byte[]{})));
            }

            // As with the template container, an attached banner container returns early and keeps
            // its earlier size.
            if (bannerContainer.getParent() != null && rootContainer == bannerContainer.getParent()) {
                return bannerContainer;
            }

            if (bannerContainer.getParent() != null) {
                ViewGroup parent = (ViewGroup) bannerContainer.getParent();
                parent.removeView(bannerContainer);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            DisplayMetrics ds = activity.getResources().getDisplayMetrics();

            // Landscape example on a 1920x1080 display: 960 wide and 180 high. In portrait the
            // params stay full width with wrapped height.
            if (PackageUtils.isLandscape(activity)) {
                layoutParams.width = ds.widthPixels / 2;
                layoutParams.height = ds.heightPixels / 6;
            }

            // Requires rootContainer to exist; otherwise the catch below logs the failure and the
            // banner container is returned unattached.
            rootContainer.addView(bannerContainer, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(e.toString());
        }
        return bannerContainer;
    }
}
