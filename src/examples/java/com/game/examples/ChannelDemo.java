/*
 * Two Entry objects are attached in turn, the first with empty params and the second with a media
 * id, so both init outcomes show up through named InitListeners. Each ad type then goes through
 * run(): load, a zero-time idle so ready callbacks arrive, show, and then two seconds of looper
 * time. The final six-second idle lets timed dismissals fire before the container child counts are
 * printed. The boxes are FrameLayouts stacked over the activity's content; the interstitial,
 * reward video and splash are given none.
 */
package com.game.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.app.GameActivity;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.vivoad.Banner;
import com.hn.union.vivoad.Entry;
import com.hn.union.vivoad.Feed;
import com.hn.union.vivoad.FullVideo;
import com.hn.union.vivoad.Interstitial;
import com.hn.union.vivoad.RewardVideo;
import com.hn.union.vivoad.Splash;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the mediation SDK's part for the channel adapter, in Robolectric on the app's GameActivity:
 * creates Entry, hands it the application, init params and an init listener, passes it the
 * activity's lifecycle, then loads and shows each ad type, printing each callback; the
 * interstitial, the full video and the splash are dismissed 5 s after their show.
 */
public class ChannelDemo {

    @RunWith(RobolectricTestRunner.class)
    public static class Scenario {
        @Test
        public void play() throws Exception {
            // setup() takes GameActivity through create, start and resume, so it is visible before
            // any ad view is added to it.
            GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
            Application app = activity.getApplication();

            Entry entry = new Entry();
            // With an empty JSONObject, the "no media id" listener prints what init does without a
            // media id.
            entry.attach(app, new JSONObject(), initListener("no media id"));
            entry.onApplicationCreate();
            // The adapter's parameter names are hidden strings (""), so the media id goes under "".
            entry = new Entry();
            entry.attach(app, new JSONObject().put("", "media-1"), initListener("media id"));
            entry.onApplicationCreate();
            // The activity's create and resume are handed to the adapter by hand, as the mediation
            // SDK would.
            entry.onActivityCreate(activity);
            entry.onResume(activity);

            // Separate boxes keep each ad's views apart, so each child count printed at the end
            // belongs to one ad.
            FrameLayout bannerBox = container(activity);
            FrameLayout feedBox = container(activity);
            FrameLayout fullBox = container(activity);
            // Only the feed passes true for makeVisible, so it alone is switched visible after its
            // show.
            run(activity, new Banner(), bannerBox, "banner-1", new JSONObject(), false);
            run(activity, new Feed(), feedBox, "feed-1", new JSONObject(), true);
            run(activity, new Interstitial(), null, "inter-1", new JSONObject(), false);
            run(activity, new FullVideo(), fullBox, "full-1", new JSONObject(), false);
            run(activity, new RewardVideo(), null, "reward-1", new JSONObject(), false);
            run(activity, new Splash(), null, "splash-1", new JSONObject(), false);
            // Six seconds of looper time covers dismissals that fall about 5 s after a show.
            idle(Duration.ofSeconds(6));
            System.out.println("[host] banner box holds " + bannerBox.getChildCount()
                    + " view(s), feed box " + feedBox.getChildCount());
        }

        /**
         * Runs one ad through load, isReady, show and, when makeVisible is true,
         * setVisibility(true). Load and show share one listener, so every callback prints under
         * one name, e.g. "Banner banner-1" from the class name and slot.
         */
        private static void run(Activity activity, IHNAd ad, ViewGroup box, String slot, JSONObject params,
                boolean makeVisible) {
            String name = ad.getClass().getSimpleName() + " " + slot;
            IHNAdListener listener = adListener(name);
            ad.load(activity, box, slot, params, listener);
            idle(Duration.ZERO);
            System.out.println("[host] " + name + " isReady=" + ad.isReady());
            ad.show(activity, box, slot, params, listener);
            // Two seconds after the show lets this ad's timed callbacks run before the next ad
            // starts.
            idle(Duration.ofSeconds(2));
            if (makeVisible) {
                ad.setVisibility(true);
                idle(Duration.ZERO);
            }
        }

        /**
         * Adds a full-width FrameLayout, as tall as its content, over the activity's content view;
         * each call stacks a new one.
         */
        private static FrameLayout container(Activity activity) {
            FrameLayout box = new FrameLayout(activity);
            activity.addContentView(box, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return box;
        }

        /**
         * Advances Robolectric's main looper by the given time and runs every task that falls due.
         */
        private static void idle(Duration duration) {
            shadowOf(Looper.getMainLooper()).idleFor(duration);
        }

        /**
         * Labels the init outcome with name so the two Entry attaches can be told apart in the
         * output.
         */
        private static BaseEntry.InitListener initListener(final String name) {
            return new BaseEntry.InitListener() {
                @Override
                public void onSuccess() {
                    System.out.println("[host] init (" + name + "): success");
                }

                @Override
                public void onFail(HNAdError error) {
                    System.out.println("[host] init (" + name + "): " + error);
                }
            };
        }

        /**
         * Prints every IHNAdListener callback prefixed with the ad's name; it keeps no state, so
         * one listener can serve both load and show.
         */
        private static IHNAdListener adListener(final String name) {
            return new IHNAdListener() {
                @Override
                public void onAdReady() {
                    System.out.println("[host] " + name + ": ready");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    System.out.println("[host] " + name + ": failed " + error);
                }

                @Override
                public void onAdShow() {
                    System.out.println("[host] " + name + ": show");
                }

                @Override
                public void onAdClick() {
                    System.out.println("[host] " + name + ": click");
                }

                @Override
                public void onAdDismissed() {
                    System.out.println("[host] " + name + ": dismissed");
                }

                @Override
                public void onAdReward() {
                    System.out.println("[host] " + name + ": reward");
                }
            };
        }
    }

    /**
     * Lets the scenario run as a plain program through ExampleRunner.
     */
    public static void main(String[] args) {
        ExampleRunner.run(Scenario.class);
    }
}
