/*
 * Stand-in for the mediation SDK's base of a channel entry. The SDK creates the entry, hands it the
 * application context, its init params and an init listener (attach), then calls its callbacks.
 */
package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

public abstract class BaseEntry {
    /** Tells the SDK whether the channel initialised. */
    public interface InitListener {
        void onSuccess();

        void onFail(HNAdError error);
    }

    protected Context mContext;
    protected JSONObject mInitParams;
    protected InitListener mInitListener;
    public String sdkNm;
    public String sdkVer;
    public String[] sdkPermission;

    public void attach(Context context, JSONObject initParams, InitListener initListener) {
        mContext = context;
        mInitParams = initParams;
        mInitListener = initListener;
    }

    public abstract void onApplicationCreate();

    public abstract void onApplicationConfigurationChanged(Context context, Configuration configuration);

    public abstract void onApplicationLowMemory(Context context);

    public abstract void onApplicationTerminate(Context context);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Activity activity, Configuration configuration);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] results);

    public abstract void setGlobalInfo(JSONObject params);

    public abstract void setPersonalRecommend(boolean value);
}
