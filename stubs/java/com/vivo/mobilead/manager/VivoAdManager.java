/*
 * Stand-in for the ad SDK's manager (no ad network here). init succeeds, unless the media id is
 * listed in the system property "vivo.badMedia" (comma-separated): the network refuses it. The
 * callback is answered on the main thread once the call has returned, as an SDK that initialises
 * in the background.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, final VAdConfig config, final VInitCallback callback) {
        Log.i("VivoAd", "init media " + config.getMediaId() + ", personal recommend "
                + config.getCustomController().isCanPersonalRecommend());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String badMedia = "," + System.getProperty("vivo.badMedia", "") + ",";
                if (badMedia.contains("," + config.getMediaId() + ",")) {
                    callback.failed(new VivoAdError(40001, "unknown media id"));
                } else {
                    callback.suceess();
                }
            }
        });
    }
}
