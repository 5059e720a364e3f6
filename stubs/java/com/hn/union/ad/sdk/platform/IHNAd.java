/* Stand-in for the mediation SDK's ad interface, which each ad of a channel adapter implements. */
package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IHNAd {
    void load(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener);

    void show(Activity activity, ViewGroup container, String slotId, JSONObject extras, IHNAdListener listener);

    void entryAdScenario(String scenarioId);

    boolean isReady();

    void setVisibility(boolean isVisible);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle bundle);
}
