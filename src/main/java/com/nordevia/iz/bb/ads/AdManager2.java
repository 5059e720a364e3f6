/*
 * Runs ad work on the Android main thread through one Handler. A poll message looks for a pending
 * ad every 20 seconds until one exists. Then a check message retries every 10 seconds until the
 * current activity passes checkActivity, and hands the same handler to startAdCheck. Each show
 * message carries an AdRequest in msg.obj: it is first reported through loadAd, then passed to the
 * matching AdManager3 load method. Destroying an activity starts the poll loop again. The state
 * shared across these steps is the static instance plus pendingAd and the current activity, both
 * read through SdkBase.
 */
package com.nordevia.iz.bb.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hn.union.ad.sdk.api.HNAdType;

public class AdManager2 extends SdkBase {
    /**
     * Created eagerly when the class loads, so the null branch in getInstance runs only if this
     * field is later set to null.
     */
    public static AdManagerCore instance = new AdManager2();


    /**
     * Wait before re-posting MSG_POLL_AD while pendingAd is still null, so a poll runs every 20
     * seconds.
     */
    public static final long   POLL_DELAY_MS  = 20000L;
    /**
     * Wait before re-posting MSG_CHECK_AD while the activity fails checkActivity, which is half
     * the poll delay.
     */
    public static final long   CHECK_DELAY_MS = 10000L; //间隔10 秒

    public static boolean isReady = false;

    //Msg
    public static final int MSG_POLL_AD = 1000;

    /**
     * Posted at once, with no delay, when a poll finds a pending ad; this moves the loop from
     * polling to activity checks.
     */
    public static final int MSG_CHECK_AD = 1001;

    //自定义code
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;

    /**
     * The show messages are 2001 to 2007, so they never clash with the 1000 and 1001 loop messages
     * in the switch.
     */
    public static final int MSG_BASE = 2000;
    public static final int MSG_SHOW_SPLASH = MSG_BASE + 1;
    public static final int MSG_SHOW_BANNER = MSG_BASE + 2;
    public static final int MSG_SHOW_FEED = MSG_BASE + 3;
    public static final int MSG_SHOW_FEED_ALT = MSG_BASE + 4;
    public static final int MSG_SHOW_INTERSTITIAL = MSG_BASE + 5;
    public static final int MSG_SHOW_FULLVIDEO = MSG_BASE + 6;
    public static final int MSG_SHOW_REWARD_VIDEO = MSG_BASE + 7;


    public static final String APP_KEY  = StringDecoder2.decode(new byte[]{}, new byte[]{});
    public static final String SLOT_KEY = StringDecoder2.decode(new byte[]{}, new byte[]{});

    /**
     * Bound to the main looper, so every case below runs on the UI thread whichever thread posts
     * the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                case MSG_POLL_AD:
                    // Each branch posts exactly one follow-up, either a check now or another poll
                    // in 20 seconds, so the poll chain keeps going until pendingAd is non-null.
                    if (null != getPendingAd(AdManager2.this)) {
                        handler.sendEmptyMessage(MSG_CHECK_AD);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_POLL_AD, POLL_DELAY_MS);
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }
                    break;

                case MSG_CHECK_AD:
                    // Once the activity is ready, this branch posts no further MSG_CHECK_AD, which
                    // ends the retry loop.
                    if (isActivityReady(AdManager2.this, getCurrentActivity())) {
                        dispatchCheck(AdManager2.this, handler);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_CHECK_AD, CHECK_DELAY_MS);
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }
                    break;

                case MSG_SHOW_SPLASH: {
                    DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    // msg.obj has to be an AdRequest, or this cast throws ClassCastException; a
                    // null request is only logged and nothing is loaded.
                    AdRequest adRequest = (AdRequest) msg.obj;
                    if (null != adRequest) {
                        // Reporting comes before loading. loadAd catches its own exceptions, so
                        // the splash load still runs when reporting fails.
                        dispatchLoad(AdManager2.this, HNAdType.SPLASH, adRequest);
                        AdManager3.getInstance().loadSplash(getCurrentActivity(), adRequest, null);
                    } else {
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }

                    break;
                }

                case MSG_SHOW_BANNER: {
                    DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    AdRequest adRequest = (AdRequest) msg.obj;
                    if (null != adRequest) {
                        dispatchLoad(AdManager2.this, HNAdType.BANNER, adRequest);
                        AdManager3.getInstance().loadBanner(getCurrentActivity(), adRequest, null);
                    } else {
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }
                    break;
                }

                case MSG_SHOW_FEED: {
                    DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));

                    AdRequest adRequest = (AdRequest) msg.obj;
                    if (null != adRequest) {
                        dispatchLoad(AdManager2.this, HNAdType.FEED, adRequest);
                        // The request is reported as HNAdType.FEED but loaded through
                        // loadTemplate.
                        AdManager3.getInstance().loadTemplate(getCurrentActivity(), adRequest, null);
                    } else {
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }

                    break;
                }

                case MSG_SHOW_FEED_ALT: {
                    DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));

                    AdRequest adRequest = (AdRequest) msg.obj;
                    if (null != adRequest) {
                        // This case reports the same FEED type as MSG_SHOW_FEED; only the
                        // AdManager3 method differs, loadOther here instead of loadTemplate.
                        dispatchLoad(AdManager2.this, HNAdType.FEED, adRequest);
                        AdManager3.getInstance().loadOther(getCurrentActivity(), adRequest, null);
                    } else {
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }

                    break;
                }

                case MSG_SHOW_INTERSTITIAL: {
                    DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));

                    AdRequest adRequest = (AdRequest) msg.obj;
                    if (null != adRequest) {
                        dispatchLoad(AdManager2.this, HNAdType.INTERSTITIAL, adRequest);
                        AdManager3.getInstance().loadInterstitial(getCurrentActivity(), adRequest, null);
                    } else {
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }

                    break;
                }

                case MSG_SHOW_FULLVIDEO: {
                    DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    AdRequest adRequest = (AdRequest) msg.obj;

                    if (null != adRequest) {
                        dispatchLoad(AdManager2.this, HNAdType.FULLVIDEO, adRequest);
                        AdManager3.getInstance().loadFullVideo(getCurrentActivity(), adRequest, null);
                    } else {
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }

                    break;
                }

                case MSG_SHOW_REWARD_VIDEO: {
                    DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    AdRequest adRequest = (AdRequest) msg.obj;
                    if (null != adRequest) {
                        dispatchLoad(AdManager2.this, HNAdType.REWARDVIDEO, adRequest);
                        AdManager3.getInstance().loadRewardVideo(getCurrentActivity(), adRequest, null);
                    } else {
                        DebugLog.info(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                    }
                    break;
                }
            }
        }
    };

    // Static helpers used by the main-thread handler
    public static PendingAd getPendingAd(AdManager2 manager) {
        // Returns the inherited pendingAd field; null means nothing is queued, and the poll loop
        // keeps retrying.
        return manager.pendingAd;
    }

    public static boolean isActivityReady(AdManager2 manager, Activity activity) {
        // The result decides whether MSG_CHECK_AD hands off to startAdCheck or retries after
        // CHECK_DELAY_MS.
        return manager.checkActivity(activity);
    }

    public static void dispatchCheck(AdManager2 manager, Handler handler) {
        // The main-thread handler is passed through, so startAdCheck gets the same handler that
        // runs this dispatch loop.
        manager.startAdCheck(handler);
    }

    public static void dispatchLoad(AdManager2 manager, HNAdType type, AdRequest adRequest) {
        manager.loadAd(type, adRequest);
    }

    /**
     * Being synchronized means two threads that both see null cannot each create an instance;
     * callers get it typed as AdManagerCore.
     */
    public static synchronized AdManagerCore getInstance() {
        if (instance == null) {

            instance = new AdManager2();
        }
        return instance;
    }

    public final void loadAd(HNAdType type, AdRequest adRequest) {
        try {
            // Sends the app key, slot key, the SDK's ad-type value, the request extra and the
            // whole request serialized by RequestJson. A null adRequest throws
            // NullPointerException here, and the catch below handles it.
            AdReporter.getInstance().report(getCurrentActivity(), APP_KEY, SLOT_KEY, type.getAdType(), adRequest.getExtra(), RequestJson.toJson(adRequest));
        } catch (Exception e) {
            // Failures are printed and logged, then swallowed, so callers in the handler never see
            // an exception.
            e.printStackTrace();
            DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
        // The superclass is notified first, and only then is polling restarted.
        super.onActivityDestroyed(activity);
        // No delay is used, so the first poll runs on the next main-loop turn and then repeats
        // every POLL_DELAY_MS until a pending ad appears.
        handler.sendEmptyMessage(MSG_POLL_AD);
    }
}
