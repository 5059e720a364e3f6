/*
 * Tests the ad facade under Robolectric against a local HTTP server that receives the report
 * posts. The server is bound to a free port, and its URL goes into the report-URL system property.
 * The server parses each report body and keeps it as an "event type slotId" line. Each test loads
 * ads through AdManager3 or queues a pending ad on an AdManager2 that gets the application's
 * activity lifecycle callbacks. It then idles the main looper until the expected reports have come
 * in. Before every test, setup replaces AdManager3's static instance with a new object.
 */
package com.nordevia.iz.bb.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.game.app.GameActivity;
import com.opos.mobad.model.data.AdItemData;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The server's handler threads add to this list while the test thread reads it, so a
     * copy-on-write list lets both run without locking.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private AdManager2 manager;
    private ActivityController<GameActivity> game;

    @Before
    public void start() throws Exception {
        // Port 0 asks the system for any free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            try {
                JSONObject report = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // optString gives "" for a missing key. A report without a slot id becomes "load
                // rewardvideo " with a trailing space, which is the exact string the pending-ad
                // test looks for.
                reports.add(report.optString("event") + " " + report.optString("type") + " " + report.optString("slotId"));
            } catch (org.json.JSONException e) {
                // A body that is not JSON still adds one entry, so awaitReports counts it and the
                // following assertions fail with the parse error in view.
                reports.add("bad report " + e);
            }
            // Status 204 with length -1 sends no body; closing the exchange lets the client's post
            // complete.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(AdReporter.REPORT_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        manager = new AdManager2();
        // Registered before any activity is built, so the manager sees GameActivity and the other
        // activities created in the pending-ad test.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(manager);
        // setup() drives the activity through create, start and resume, so GameActivity is the
        // resumed activity when each test begins.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        AdManager3.instance = new AdManager3();
    }

    @After
    public void stop() {
        System.clearProperty(AdReporter.REPORT_URL_PROPERTY);
        server.stop(0);
        // DebugLog.enabled is static; turning it off here keeps one test's enable() from leaking
        // into the next.
        DebugLog.enabled = false;
    }

    /**
     * Polls at most 500 times with 10 ms sleeps, about 5 s of real time, idling the main looper
     * each round so posted callbacks can run. On timeout it returns quietly and the caller's
     * assertions show the shortfall. The last idle runs whatever the final report's arrival left
     * queued.
     */
    private void awaitReports(int count) throws InterruptedException {
        for (int i = 0; i < 500 && reports.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the slot and the timed flag vary between tests; the other six arguments are the same
     * every time.
     */
    private static AdRequest request(String slot, boolean timed) {
        return new AdRequest(slot, timed, "x", "p", "1.0", 300, "d", "wifi");
    }

    /** A callback that records what it is told. */
    private static AdCallback recorder(List<String> told) {
        return new AdCallback() {
            @Override
            public void onReward() {
                told.add("reward");
            }

            @Override
            public void onFailed(String error) {
                told.add("failed");
            }
        };
    }

    @Test
    public void bannerAndTemplateShowReportAndGoOnClick() throws Exception {
        AdManager3 ads = (AdManager3) AdManager3.getInstance();
        // lastShowTime is static and survives earlier tests, so it is zeroed here to prove the
        // banner load itself stamps it.
        AdShowTracker.lastShowTime = 0;
        ads.loadBanner(game.get(), request("b-1", true), null);
        assertTrue(AdShowTracker.lastShowTime > 0);
        ads.loadTemplate(game.get(), request("t-1", false), null);
        awaitReports(2);
        // Reports arrive from server threads in any order, so they are compared as a set.
        assertEquals(Set.of("show banner b-1", "show feed t-1"), Set.copyOf(reports));

        // Clicking the first child of each container must produce a click report, empty both
        // containers and clear bannerAdView.
        ads.bannerContainer.getChildAt(0).performClick();
        ads.templateContainer.getChildAt(0).performClick();
        awaitReports(4);
        assertTrue(reports.containsAll(List.of("click banner b-1", "click feed t-1")));
        assertEquals(0, ads.bannerContainer.getChildCount());
        assertEquals(0, ads.templateContainer.getChildCount());
        assertNull(ads.bannerAdView);
    }

    @Test
    public void fullScreenAdsAndSplashShowAndReport() throws Exception {
        AdManager3 ads = (AdManager3) AdManager3.getInstance();
        AdShowTracker.lastShowTime = 0;
        ads.loadInterstitial(game.get(), request("i-1", false), null);
        ads.loadFullVideo(game.get(), request("v-1", false), null);
        List<String> told = new CopyOnWriteArrayList<>();
        ads.loadRewardVideo(game.get(), request("r-1", false), recorder(told));
        // Interstitial, full video and rewarded video leave lastShowTime at 0; only the splash
        // load below sets it.
        assertEquals(0, AdShowTracker.lastShowTime);
        ads.loadSplash(game.get(), request("s-1", true), null);
        awaitReports(4);
        assertEquals(Set.of("show interstitial i-1", "show fullvideo v-1", "show rewardvideo r-1", "show splash s-1"),
                Set.copyOf(reports));
        assertTrue(AdShowTracker.lastShowTime > 0);
        // The rewarded video must tell its callback "reward" exactly once and never "failed".
        assertEquals(List.of("reward"), told);
        assertEquals(1, ads.splashContainer.getChildCount());
        // Five seconds of looper time are enough for the splash view to be taken down, so its
        // removal is scheduled no later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, ads.splashContainer.getChildCount());
    }

    @Test
    public void loadErrorsAreLoggedAndToldToTheCallback() {
        // Without enable() DebugLog writes nothing, so the count of "empty slot id" lines below
        // would be 0.
        DebugLog.enable();
        AdManager3 ads = (AdManager3) AdManager3.getInstance();
        List<String> told = new CopyOnWriteArrayList<>();
        ads.loadBanner(game.get(), request("", false), null);
        ads.loadRewardVideo(game.get(), request("", false), recorder(told));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag(DebugLog.TAG).stream().filter(l -> l.msg.contains("empty slot id")).count());
        // Both loads log the empty slot, but only the rewarded video has a callback to tell; the
        // banner was given null.
        assertEquals(List.of("failed"), told);
    }

    @Test
    public void pendingAdWaitsForAReadyActivityThenShows() throws Exception {
        // A second activity is brought up and destroyed; afterwards the manager is expected to
        // have a MSG_POLL_AD message queued.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.handler.hasMessages(AdManager2.MSG_POLL_AD));

        // The destroyed activity was in front: the pending ad waits for the next one.
        manager.setPendingAd(new PendingAd(AdManager2.MSG_SHOW_REWARD_VIDEO, request("r-2", false)));
        // Twenty seconds pass with no activity resumed. The pending ad must still be waiting, with
        // MSG_CHECK_AD queued and no report sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(manager.handler.hasMessages(AdManager2.MSG_CHECK_AD));
        assertTrue(reports.isEmpty());

        // Pausing and resuming GameActivity gives the manager a resume callback. Within ten
        // seconds the ad must then load, show, clear pendingAd and stop queuing check messages.
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        awaitReports(2);
        assertTrue(reports.containsAll(List.of("load rewardvideo ", "show rewardvideo r-2")));
        assertNull(manager.pendingAd);
        assertFalse(manager.handler.hasMessages(AdManager2.MSG_CHECK_AD));

        reports.clear();
        manager.setPendingAd(new PendingAd(AdManager2.MSG_SHOW_FEED_ALT, request("f-2", false)));
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        game.pause().resume();
        // awaitReports(1) returns at the first report, so the assertion requires the feed ad's
        // load report to be the only one at that moment.
        awaitReports(1);
        assertEquals(List.of("load feed "), reports);
    }

    @Test
    public void requestJsonAndAdBatch() {
        // The body's keys are hidden strings (""), so only the last value stays.
        assertEquals("{\"\":\"wifi\"}", RequestJson.toJson(request("s", false)).toString());
        // A null request gives a null body rather than an exception.
        assertNull(RequestJson.toJson(null));

        AdItemData item = new AdItemData();
        item.N = "app";
        item.Q = 320;
        item.ac = "extra";
        AdBatch batch = new AdBatch();
        // Each item set on the batch must become one MaterialInfo in entries, while getAdItems
        // returns the items as given.
        batch.setAdItems(List.of(item));
        assertEquals(List.of(item), batch.getAdItems());
        MaterialInfo info = batch.entries.get(0);
        assertEquals("app", info.getName());
        assertEquals(320, info.getWidth());
        assertTrue(info.toString().startsWith("app'"));
        // The batch's text must contain each entry's text, and an entry's text starts with its
        // name followed by a quote.
        assertTrue(batch.toString().contains(info.toString()));
    }
}
