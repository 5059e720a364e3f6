package com.hn.union.vivoad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells its listener when the app goes to the background and when it comes back. */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleListener {
        /** The app went to the background; activity is the last one that stopped. */
        void onEnter(Activity activity);

        /** The app came back to the foreground; activity is the one that started. */
        void onLeave(Activity activity);
    }

    private final LifecycleListener listener;
    private int startedActivities;
    private boolean inBackground;

    public LifecycleTracker(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1 && inBackground) {
            inBackground = false;
            listener.onLeave(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
            listener.onEnter(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
