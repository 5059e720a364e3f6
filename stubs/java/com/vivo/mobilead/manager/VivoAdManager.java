/*
 * Stand-in for the ad SDK's manager (no ad network here). init succeeds: the callback is answered
 * on the main thread once the call has returned, as an SDK that initialises in the background.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        Log.i("VivoAd", "init media " + config.getMediaId() + ", personal recommend "
                + config.getCustomController().isCanPersonalRecommend());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.suceess();
            }
        });
    }
}
