/*
 * Checks the hot-start splash. LifecycleTracker reports when the app goes to the background and
 * when it comes back. SplashAdManager.showSplash uses a config flag, the time since the app left
 * and a cooldown to decide whether to lay a splash view over the activity content.
 */
package com.hn.union.vivoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.game.app.GameActivity;
import com.lordezo.sdc.sff.imageloader.SplashAdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void lifecycleTrackerTellsBackgroundAndReturn() {
        List<String> calls = new ArrayList<>();
        // onEnter is logged as "background" and onLeave as "back".
        LifecycleTracker tracker = new LifecycleTracker(new LifecycleTracker.LifecycleListener() {
            @Override
            public void onEnter(Activity activity) {
                calls.add("background " + activity.getClass().getSimpleName());
            }

            @Override
            public void onLeave(Activity activity) {
                calls.add("back " + activity.getClass().getSimpleName());
            }
        });
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class);
        // Registered before setup so creation is seen; setup itself reports nothing.
        game.get().getApplication().registerActivityLifecycleCallbacks(tracker);
        game.setup();
        assertTrue(calls.isEmpty());
        // Stopping reports background, and restarting through resume reports back.
        game.pause().stop();
        game.restart().start().resume();
        assertEquals(List.of("background GameActivity", "back GameActivity"), calls);
        game.get().getApplication().unregisterActivityLifecycleCallbacks(tracker);
    }

    @Test
    public void hotStartSplashFollowsConfigIntervalAndCooldown() throws Exception {
        GameActivity activity = AdRecorder.startWithSdk();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // A leave time one minute in the past, passed as showSplash's second argument.
        long longAgo = System.currentTimeMillis() - 60_000;

        Splash.adId = null;
        // Before any splash config there is no hot-start splash, so nothing is added.
        SplashAdManager.showSplash(activity, longAgo);
        assertEquals(views, content.getChildCount());

        // A splash shown with its config (the hidden key "": true) turns the hot-start splash on.
        AdRecorder recorder = new AdRecorder();
        // Showing with the flag true adds a splash view; after 5000 ms it is dismissed and
        // removed.
        new Splash().show(activity, null, "s-1", new JSONObject().put("", true), recorder);
        AdRecorder.idle(0);
        assertEquals(views + 1, content.getChildCount());
        AdRecorder.idle(5000);
        assertEquals(List.of("show", "dismissed"), recorder.events);
        assertEquals(views, content.getChildCount());

        // A leave time of now is too recent, so nothing is added.
        SplashAdManager.showSplash(activity, System.currentTimeMillis());
        assertEquals(views, content.getChildCount());
        // A leave time a minute ago shows the splash and counts one show.
        SplashAdManager.showSplash(activity, longAgo);
        AdRecorder.idle(0);
        assertEquals(views + 1, content.getChildCount());
        assertEquals(1, SplashAdManager.showCount);
        // A second call right after adds no further view.
        SplashAdManager.showSplash(activity, longAgo);
        assertEquals(views + 1, content.getChildCount());
    }
}
