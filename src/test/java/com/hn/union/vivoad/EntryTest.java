/*
 * Tests Entry's lifecycle hooks and its one-time ad SDK init. attach stores the host's init
 * listener, and onApplicationCreate reports failure codes through it. onActivityCreate and
 * onResume track activities in static fields, while adInit holds listeners while an init runs and
 * answers them when it ends.
 */
package com.hn.union.vivoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.game.app.GameActivity;
import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    /**
     * Init outcomes in call order: "success", or the error's string with its code.
     */
    private final List<String> init = new ArrayList<>();

    private Entry attach(Application app, JSONObject params) {
        Entry entry = new Entry();
        entry.attach(app, params, new BaseEntry.InitListener() {
            @Override
            public void onSuccess() {
                init.add("success");
            }

            @Override
            public void onFail(HNAdError error) {
                init.add(error.toString());
            }
        });
        return entry;
    }

    @Test
    public void hostStartsTheEntryWithAndWithoutAMediaId() throws Exception {
        GameActivity activity = AdRecorder.startWithSdk();
        // With no media id, the application create step fails with code 111.
        Entry.mediaId = null;
        attach(activity.getApplication(), new JSONObject()).onApplicationCreate();
        assertTrue(init.get(0).contains("code=111"));

        // The media id's parameter name is hidden (""); the SDK check then looks up a class named "".
        Entry entry = attach(activity.getApplication(), new JSONObject().put("", "media-9"));
        entry.onApplicationCreate();
        // With a media id, the SDK class check fails with code 112, but the id is still stored in
        // the static field.
        assertTrue(init.get(1).contains("code=112"));
        assertEquals("media-9", Entry.mediaId);

        // Creating the activity records it as current and logs "start" under AdState.
        entry.onActivityCreate(activity);
        assertEquals(activity, Entry.currentActivity);
        assertTrue(AdRecorder.logged("AdState", "start"));
        // setGlobalInfo logs the raw params as an AdEvent line under HNAd.
        entry.setGlobalInfo(new JSONObject().put("", "[]"));
        assertTrue(AdRecorder.logged("HNAd", "AdEvent params {\"\":\"[]\"}"));
    }

    @Test
    public void onResumeKeepsTheFirstActivityThatIsNoSplash() {
        GameActivity activity = AdRecorder.startWithSdk();
        Entry entry = attach(activity.getApplication(), new JSONObject());
        // A splash activity is ignored, so no top activity is set.
        entry.onResume(Robolectric.buildActivity(HNSplashActivity.class).get());
        assertEquals(null, Entry.topActivityName);
        entry.onResume(activity);
        // The first non-splash activity is kept; a later plain Activity does not replace it.
        entry.onResume(Robolectric.buildActivity(android.app.Activity.class).get());
        assertEquals(GameActivity.class.getName(), Entry.topActivityName);
    }

    @Test
    public void adInitRunsOnceAndAnswersEveryListener() {
        AdRecorder.startWithSdk();
        List<String> answers = new ArrayList<>();
        Entry.AdInitListener listener = new Entry.AdInitListener() {
            @Override
            public void onSuccess() {
                answers.add("ok");
            }

            @Override
            public void onFail(String err) {
                answers.add("fail");
            }
        };
        // Turned off here; the switch below uses a name that does not match, so the init log still
        // reports false.
        new Entry().setPersonalRecommend(false);
        // Its parameter name is hidden (""), so no name switches it back.
        Entry.setCanPersonalRecommend("personal", true);
        // After two calls only one listener is pending and none is answered yet. Once the looper
        // runs, both calls get "ok".
        Entry.adInit(listener);
        Entry.adInit(listener);
        assertTrue(Entry.initializing);
        assertEquals(1, Entry.pendingListeners.size());
        assertTrue(answers.isEmpty());
        AdRecorder.idle(0);
        assertEquals(List.of("ok", "ok"), answers);
        assertTrue(Entry.initialized);
        assertTrue(Entry.pendingListeners.isEmpty());
        assertTrue(AdRecorder.logged("VivoAd", "init media media-1, personal recommend false"));

        // Once initialized, adInit answers at once, without the looper.
        Entry.adInit(listener);
        assertEquals(3, answers.size());
        // With an empty media id there is no answer and no new init, so VivoAd keeps its single
        // log line.
        Entry.mediaId = "";
        Entry.adInit(listener);
        assertEquals(3, answers.size());
        assertEquals(1, ShadowLog.getLogsForTag("VivoAd").size());

        // An init that fails is told to the queued listener too, and the queue is emptied.
        System.setProperty("vivo.badMedia", "media-2");
        Entry.mediaId = "media-2";
        Entry.initialized = false;
        Entry.adInit(listener);
        Entry.adInit(listener);
        AdRecorder.idle(0);
        System.clearProperty("vivo.badMedia");
        assertEquals(List.of("ok", "ok", "ok", "fail", "fail"), answers);
        assertTrue(Entry.pendingListeners.isEmpty());
    }
}
