/* Stand-in for the ad-state library: every call is written to the log under the tag "AdState". */
package com.gigabyte.game.hncexdadlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class StateManager {
    private static final String TAG = "AdState";
    private static final StateManager INSTANCE = new StateManager();

    public static StateManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Log.i(TAG, "init");
    }

    public void start(Activity activity) {
        Log.i(TAG, "start " + activity);
    }

    public void setYd(Context context) {
        Log.i(TAG, "setYd");
    }

    public void load(Activity activity, String sdk, String ver, String type, String slot, JSONObject extras) {
        Log.i(TAG, "load " + type + " " + slot);
    }

    public void show(Activity activity, String sdk, String ver, String type, String slot, JSONObject extras) {
        Log.i(TAG, "show " + type + " " + slot);
    }

    public void onReady(String type, String slot, JSONObject extras) {
        Log.i(TAG, "onReady " + type + " " + slot);
    }

    public void onShow(String type, String slot, JSONObject extras) {
        Log.i(TAG, "onShow " + type + " " + slot);
    }

    public void onClick(String type, String slot, JSONObject extras) {
        Log.i(TAG, "onClick " + type + " " + slot);
    }

    public void onClose(String type, String slot, JSONObject extras) {
        Log.i(TAG, "onClose " + type + " " + slot);
    }

    public void onFail(String type, String slot, JSONObject extras) {
        Log.i(TAG, "onFail " + type + " " + slot);
    }

    public void onComplete(String type, String slot, JSONObject extras) {
        Log.i(TAG, "onComplete " + type + " " + slot);
    }
}
