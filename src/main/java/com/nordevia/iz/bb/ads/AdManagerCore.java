package com.nordevia.iz.bb.ads;

import android.app.Application;

/** The ad manager an application registers for its activity callbacks and hands ads to show. */
public interface AdManagerCore extends Application.ActivityLifecycleCallbacks {
    void setPendingAd(PendingAd pendingAd);
}
