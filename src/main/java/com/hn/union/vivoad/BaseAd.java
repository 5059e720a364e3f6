/*
 * Base for the vivo ad types, implementing IHNAd. show and load capture the activity, slot,
 * container, listener and extras, and read an ad id from extras. They also build a log prefix from
 * the class name, ad id, slot and activity class. show also stamps the current time into a static
 * map shared by every instance. Most lifecycle hooks are empty, and isReady always returns true.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.lordezo.sdc.sff.imageloader.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class BaseAd implements IHNAd {
    protected static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected static final long DELAY_MS = 1000;
    protected Activity activity;
    protected String slotId;
    public ViewGroup container;
    protected IHNAdListener listener;
    protected JSONObject extras;
    protected String adId;

    protected static final String KEY_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Static map, shared by all instances and threads, from ad id plus KEY_SUFFIX to the epoch
     * milliseconds of the latest show. A later show of the same id overwrites the entry.
     */
    protected static ConcurrentHashMap<String, Long> lastShowTimes = new ConcurrentHashMap<>();


    protected boolean isLoaded() {
        return loaded;
    }

    protected boolean isShown() {
        return shown;
    }

    /**
     * Volatile, so a write on one thread is visible to reads on another.
     */
    protected volatile boolean loaded = false;
    protected volatile boolean shown = false;
    private String logFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected String logPrefix = "";
    /**
     * Rebuilds the prefix only once an activity is known; before that the old prefix is kept.
     */
    protected void updateLogPrefix() {
        if (activity != null) {
            logPrefix = String.format(logFormat, this.getClass().getSimpleName(), adId, slotId, activity.getClass().getSimpleName());
        }
    }

    protected IHNAd self = this;

    /**
     * Needs non-null extras and activity; either null throws NullPointerException before any field
     * is set. Unlike load, it records the show time in lastShowTimes.
     */
    @Override
    public void show(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener) {
        this.adId = extras.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Built from the parameters, because the fields are assigned only after this line.
        this.logPrefix = String.format(logFormat, this.getClass().getSimpleName(), adId, slotId, activity.getClass().getSimpleName());
        Ut.logD(logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        Ut.logD(logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + extras);
        this.activity = activity;
        this.slotId = slotId;
        this.container = container;
        this.listener = listener;
        this.extras = extras;
        // 记录本次展示时间
        lastShowTimes.put(adId + KEY_SUFFIX, System.currentTimeMillis());
    }

    /**
     * Same capture as show, but without recording a show time.
     */
    @Override
    public void load(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener) {
        this.adId = extras.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.logPrefix = String.format(logFormat, this.getClass().getSimpleName(), adId, slotId, activity.getClass().getSimpleName());
        Ut.logD(logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));

        Ut.logD(logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + extras);
        this.activity = activity;
        this.slotId = slotId;
        this.container = container;
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    public void entryAdScenario(String scenarioId) {

    }

    @Override
    public boolean isReady() {
        // Returns true whatever the state of loaded or shown.
        return true;
    }

    @Override
    public void setVisibility(boolean isVisible) {
        Ut.logD(logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + isVisible);
        // The log line above uses the prefix as it was before this refresh.
        updateLogPrefix();
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only logs. It releases no view or ad.
        Ut.logD(logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

}
