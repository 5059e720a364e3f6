/*
 * Adapts the vivo ad SDK to the host's BaseEntry plugin lifecycle and keeps process-wide ad state
 * in static fields. onApplicationCreate checks the init params and stores the application context.
 * It then starts a remote key-control check, registers a lifecycle tracker once and restores the
 * saved personal-recommendation flag. The vivo SDK itself starts later, through adInit, which
 * merges concurrent callers into a single init call. The feeds, interstitials and currentBanner
 * fields let interstitial code hide and restore banner and feed containers. onResume records the
 * first non-splash activity, and the tracker uses it to decide when SplashAdManager.showSplash
 * runs.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.hnu.spg.intface.IHNKeyControlResultListener;
import com.hn.union.hnu.spg.tool.KeyControlTool;
import com.lordezo.sdc.sff.imageloader.SampleGate;
import com.lordezo.sdc.sff.imageloader.SplashAdManager;
import com.lordezo.sdc.sff.imageloader.StringDecoder;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Entry extends BaseEntry {
    /**
     * Set in onApplicationCreate only after both checks pass. adInit casts it to Application, so
     * it must hold the application context before adInit is called.
     */
    public static Context appContext = null;
    public static LifecycleTracker lifecycleTracker;
    /**
     * Last activity passed to onActivityCreate, and reused by setGlobalInfo. It is null until an
     * activity has been created.
     */
    public static Context currentActivity = null;
    public static boolean debugMode = false;
    /**
     * With initializing, forms three states: neither set means not started, initializing means a
     * vivo init call is pending, and initialized means it succeeded. A failure clears both, so a
     * later adInit tries again.
     */
    public static boolean initialized = false;
    public static boolean initializing = false;
    /**
     * Class name of the first resumed activity that is not an HNSplashActivity. It is written once
     * and never reset in this class.
     */
    public static String topActivityName = null;
    public static String mediaId;
    public static HashSet<Feed> feeds = new HashSet<>();
    public static HashSet<Interstitial> interstitials = new HashSet<>();
    public static Banner currentBanner = null;
    /**
     * Time of the latest onEnter from the tracker. Zero means no enter has been seen yet, which
     * stops onLeave from showing a splash.
     */
    private static long lastActivityTime = 0;
    /**
     * Read by the custom controller each time the vivo SDK asks, so a change made after init still
     * reaches the SDK.
     */
    private static boolean personalRecommend = true;
    private static boolean adRequestAllowed = true;
    /**
     * Only ever set to true, by either key-control callback; nothing here sets it back to false.
     */
    public static boolean keyControlPassed = false;
    /**
     * Listeners that called adInit while an init was running. Either init callback notifies and
     * then clears them.
     */
    public static ArrayList<AdInitListener> pendingListeners = new ArrayList<>();

    /**
     * Changes the flag only when paramName equals one specific decoded key; any other name is just
     * logged. The value is saved as a string so that onApplicationCreate can restore it on the
     * next launch.
     */
    public static void setCanPersonalRecommend(String paramName, boolean value) {
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + paramName + StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
        if (!TextUtils.isEmpty(paramName)) {
            if (paramName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                personalRecommend = value;
                Ut.setStringParam(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + personalRecommend, 1);
            }
        }
    }

    /**
     * Sends two decoded keys and one parameter to KeyControlTool. Both keyControlPassed and the
     * StateManager call follow from a true boolean field in the response. On failure an int param
     * is stored as 0, and the same state is still set if SampleGate.hasMarkerFile is true. It uses
     * the instance field mContext, so it must run after the base class has set it.
     */
    private void checkKeyControl() {
        ArrayList<String> keys = new ArrayList<>();
        keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

        Map params = new HashMap();
        String paramKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        params.put(paramKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));

        KeyControlTool.keyControl(mContext, keys, params, new IHNKeyControlResultListener() {
            @Override
            public void onSuccess(JSONObject resp) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(resp);
                Ut.logI(sb.toString());
                // Because optBoolean defaults to false, a missing or non-boolean field counts as
                // not passed.
                if (resp.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    keyControlPassed = true;
                    StateManager.getInstance().setYd(mContext);
                }
            }

            @Override
            public void onFailure(String err) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(err);
                Ut.logI(sb.toString());
                Ut.setIntParam(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1);
                if (SampleGate.hasMarkerFile) {
                    keyControlPassed = true;
                    StateManager.getInstance().setYd(mContext);
                }
            }
        });
    }

    /**
     * For each listener handed to adInit, exactly one of these methods is called once init
     * resolves, unless the call was rejected for a null listener or empty mediaId.
     */
    public interface AdInitListener {
        void onSuccess();

        void onFail(String err);
    }

    /**
     * Example: a first call with mediaId set marks initializing and starts the SDK. A second call
     * made before the callback is queued. On success, the first caller gets onSuccess, then the
     * queued listeners in order.
     */
    public static void adInit(AdInitListener initListener) {
        if (initListener != null && !TextUtils.isEmpty(mediaId)) {
            if (initialized) {
                initListener.onSuccess();
            } else if (initializing) {
                // Queued until the running SDK initialization finishes
                pendingListeners.add(initListener);
            } else {
                VAdConfig adConfig = new VAdConfig.Builder().setMediaId(mediaId).setDebug(debugMode).setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return Entry.personalRecommend;
                    }
                }).build();

                // Set before init is called, so any adInit that arrives while the call is
                // outstanding is queued instead of starting a second init.
                initializing = true;
                VivoAdManager.getInstance().init((Application) appContext, adConfig, new VInitCallback() {
                    @Override
                    public void suceess() {
                        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Entry.initialized = true;
                        Entry.initializing = false;
                        initListener.onSuccess();
                        if (Entry.pendingListeners.size() > 0) {
                            for (AdInitListener pendingListener : Entry.pendingListeners) {
                                pendingListener.onSuccess();
                            }
                            Entry.pendingListeners.clear();
                        }
                    }

                    @Override
                    public void failed(VivoAdError vivoAdError) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(vivoAdError.toString());
                        Ut.logI(sb.toString());
                        // Both flags are cleared so that the next adInit call starts a fresh init
                        // rather than queuing forever.
                        Entry.initialized = false;
                        Entry.initializing = false;
                        initListener.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}) + vivoAdError.toString());
                        for (AdInitListener pendingListener : Entry.pendingListeners) {
                            pendingListener.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}) + vivoAdError.toString());
                        }
                        Entry.pendingListeners.clear();
                    }
                });
            }
        } else {
            Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true as soon as any tracked interstitial has interShown set. An empty set gives
     * false.
     */
    public static boolean getIntersShowFlag() {
        if (interstitials.size() > 0) {
            Iterator<Interstitial> it = interstitials.iterator();
            while (it.hasNext()) {
                if (it.next().interShown) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hides every feed container without setting isHiddenForIntersect. Because of that,
     * setBannerAndFeedVisibility(true) will not bring these feeds back.
     */
    public static void setAllFeedHide() {
        if (feeds.size() > 0) {
            Iterator<Feed> it = feeds.iterator();
            while (it.hasNext()) {
                it.next().adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The hide path marks only feeds whose visible flag is set, and the show path restores only
     * marked feeds. Feeds hidden for any other reason therefore stay hidden. The banner is toggled
     * only while its visible flag is true.
     */
    public static void setBannerAndFeedVisibility(boolean isShow) {
        if (isShow) {
            if (feeds.size() > 0) {
                Iterator<Feed> it = feeds.iterator();
                while (it.hasNext()) {
                    Feed next = it.next();
                    if (next.isHiddenForIntersect) {
                        next.isHiddenForIntersect = false;
                        next.adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            Banner banner = currentBanner;
            if (banner != null && banner.visible) {
                currentBanner.adContainer.setVisibility(View.VISIBLE);
            }
        } else {
            Banner banner = currentBanner;
            if (banner != null && banner.visible) {
                currentBanner.adContainer.setVisibility(View.GONE);
            }
            if (feeds.size() > 0) {
                Iterator<Feed> it = feeds.iterator();
                while (it.hasNext()) {
                    Feed next = it.next();
                    if (next.visible) {
                        next.isHiddenForIntersect = true;
                        next.adContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sets the name, version and permission list that BaseEntry reports for this adapter. The
     * permission list comes from SampleGate.emptyTexts.
     */
    public Entry() {
        sdkNm = StringDecoder.decode(new byte[]{}, new byte[]{});
        sdkVer = StringDecoder.decode(new byte[]{}, new byte[]{});
        sdkPermission = SampleGate.emptyTexts;
    }

    @Override
    public void onApplicationCreate() {
        // Fails with code 111 when mediaId is empty, and with 112 when Ut.getCls cannot find a
        // class named by a decoded string. In both failure cases appContext stays unset and no
        // tracker is registered.
        mediaId = mInitParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(mediaId)) {
            if (mInitListener != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(sdkNm);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(sdkVer);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                mInitListener.onFail(new HNAdError(111, sb.toString()));
            }
        } else if (Ut.getCls(mContext.getClassLoader(), StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
            if (mInitListener != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(sdkNm);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(sdkVer);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                mInitListener.onFail(new HNAdError(112, sb.toString()));
            }
        } else {
            appContext = mContext;
            debugMode = mInitParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // Success is reported before key control and tracker setup run, so listener code
            // executes ahead of those steps.
            if (mInitListener != null) {
                mInitListener.onSuccess();
            }
            checkKeyControl();

            // Stops the tracker from being registered, and StateManager from being initialized, a
            // second time if onApplicationCreate runs again.
            if (lifecycleTracker == null) {
                lifecycleTracker = new LifecycleTracker(new LifecycleTracker.LifecycleListener() {
                    @Override
                    public void onEnter(Activity activity) {
                        lastActivityTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onLeave(Activity activity) {
                        // Leaving the recorded top activity shows a splash only when the SDK is
                        // initialized and an enter time exists. Otherwise one of two messages is
                        // logged, chosen by initialized.
                        if (!TextUtils.isEmpty(topActivityName) && topActivityName.equals(activity.getClass().getName())) {
                            if (initialized && lastActivityTime > 0) {
                                SplashAdManager.showSplash(activity, lastActivityTime);
                            } else {
                                Ut.logI(initialized ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                        String name = mInitParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + activity);
                    }
                });
                ((Application)mContext).registerActivityLifecycleCallbacks(lifecycleTracker);
                StateManager.getInstance().init((Application) mContext);
            }

            // A saved value replaces the default of true only when it is non-empty.
            // Boolean.parseBoolean turns anything other than "true" (case-insensitive) into false.
            String paramValue = Ut.getStringParam(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            if (!TextUtils.isEmpty(paramValue)) {
                personalRecommend = Boolean.parseBoolean(paramValue);
            }
            Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + personalRecommend);
            // Two params are then written; the second one stores the current flag so that it
            // persists across launches.
            Ut.setStringParam(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            Ut.setStringParam(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + personalRecommend, 1);
        }
    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration configuration) {

    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    /**
     * Each created activity replaces currentActivity and reinitializes AdEvent with the stored
     * init params. StateManager.start is called once for every activity created.
     */
    @Override
    public void onActivityCreate(Activity activity) {
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        currentActivity = activity;
        AdEvent.init(activity, mInitParams);
        StateManager.getInstance().start(activity);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Only the first qualifying activity is recorded, because the check requires
        // topActivityName to still be empty.
        if (!(activity instanceof HNSplashActivity) && TextUtils.isEmpty(topActivityName)) {
            topActivityName = activity.getClass().getName();
            Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + topActivityName);
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onActivityResult(Activity activity, int i, int resultCode, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int i, String[] strings, int[] pReuslt) {
    }

    /**
     * AdEvent is reinitialized with the new params only when they contain one specific key.
     * Otherwise the call does nothing beyond logging.
     */
    @Override
    public void setGlobalInfo(JSONObject params) {
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (params != null && params.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AdEvent.init(currentActivity, params);
        }
    }

    /**
     * Does the same as the static setCanPersonalRecommend but applies the value without any key
     * check, then saves it for the next launch.
     */
    @Override
    public void setPersonalRecommend(boolean value) {
        Ut.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
        personalRecommend = value;
        Ut.setStringParam(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + personalRecommend, 1);
    }
}
