/*
 * Drives the ad library end to end inside Robolectric. A local HTTP server receives the report
 * POSTs, and the report property is pointed at it. AdManager2 is registered for activity callbacks
 * and given a pending banner request. Every load method of AdManager3, seen as an AdProvider, is
 * then called on GameActivity. The main looper is advanced between steps so posted work runs. The
 * server has to be started and the property set before the first report, since AdReporter reads
 * the property each time it sends.
 */
package com.game.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.game.app.GameActivity;
import com.nordevia.iz.bb.ads.AdManager2;
import com.nordevia.iz.bb.ads.AdManager3;
import com.nordevia.iz.bb.ads.AdProvider;
import com.nordevia.iz.bb.ads.AdReporter;
import com.nordevia.iz.bb.ads.AdRequest;
import com.nordevia.iz.bb.ads.AdShowTracker;
import com.nordevia.iz.bb.ads.PendingAd;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A caller of the library's ad side: registers AdManager2 for the activity callbacks, hands it a
 * pending ad, and shows each ad type through AdManager3 on GameActivity, with the reports reaching
 * a small server on 127.0.0.1.
 */
public class AdsDemo {

    @RunWith(RobolectricTestRunner.class)
    public static class Scenario {
        @Test
        public void play() throws Exception {
            // Port 0 lets the system pick a free port; the real port is read back from
            // getAddress() when the report URL is built.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/report", exchange -> {
                System.out.println("[ads] report server got " + new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8));
                // Status 204 with a length of -1 answers with no body, so the exchange can be
                // closed right after the headers.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            });
            server.start();
            // This must be set before the first report: AdReporter reads this property on every
            // send and skips sending while it is empty.
            System.setProperty(AdReporter.REPORT_URL_PROPERTY,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/report");

            Application app = RuntimeEnvironment.getApplication();
            // It is registered before any activity is built, so AdManager2 receives the callbacks
            // of GameActivity and of the other activity below.
            app.registerActivityLifecycleCallbacks(AdManager2.getInstance());
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
            GameActivity activity = game.get();

            AdRequest banner = new AdRequest("banner-7", true, "level=3", "place-1", "1.0", 600, "device-1", "wifi");
            AdManager2.getInstance().setPendingAd(new PendingAd(AdManager2.MSG_SHOW_BANNER, banner));
            // Another activity comes and goes: AdManager2 then looks for the pending ad.
            ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
            game.pause().resume();
            other.pause().stop().destroy();
            // A zero-length idle runs only the main-looper tasks already due, so posted show work
            // completes before lastShowTime is read.
            idle(Duration.ZERO);
            System.out.println("[ads] banner shown by AdManager2, lastShowTime set: " + (AdShowTracker.lastShowTime > 0));

            AdProvider ads = AdManager3.getInstance();
            ads.loadTemplate(activity, new AdRequest("template-1", false, "", "place-2", "1.0", 300, "device-1", "wifi"), null);
            ads.loadInterstitial(activity, new AdRequest("inter-1", false, "", "place-3", "1.0", 0, "device-1", "wifi"), null);
            ads.loadFullVideo(activity, new AdRequest("video-1", false, "", "place-4", "1.0", 0, "device-1", "wifi"), null);
            ads.loadRewardVideo(activity, new AdRequest("reward-1", false, "", "place-5", "1.0", 0, "device-1", "wifi"), null);
            ads.loadSplash(activity, new AdRequest("splash-1", false, "", "place-6", "1.0", 0, "device-1", "wifi"), null);
            ads.loadBanner(activity, new AdRequest("", false, "", "place-7", "1.0", 0, "device-1", "wifi"), null);
            idle(Duration.ZERO);
            // The casts reach AdManager3's view fields, which the AdProvider interface does not
            // expose.
            ViewGroup containers = ((AdManager3) ads).rootContainer;
            System.out.println("[ads] ad containers on the activity: " + containers.getChildCount()
                    + ", template ads shown: " + ((AdManager3) ads).templateContainer.getChildCount());
            // This gives roughly 2 s of real time (100 rounds of 20 ms), with the main looper run
            // each round, before the server is stopped. Report POSTs sent during the shows can
            // arrive and their callbacks can run.
            for (int i = 0; i < 100; i++) {
                idle(Duration.ZERO);
                Thread.sleep(20);
            }
            server.stop(0);
        }

        /**
         * Advances Robolectric's main looper by the given time and runs every task that falls due;
         * ZERO runs just the ones due now.
         */
        private static void idle(Duration duration) {
            shadowOf(Looper.getMainLooper()).idleFor(duration);
        }
    }

    /**
     * Lets the scenario run as a plain program: ExampleRunner runs it under JUnit and exits with
     * its result.
     */
    public static void main(String[] args) {
        ExampleRunner.run(Scenario.class);
    }
}
