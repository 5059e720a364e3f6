/*
 * Covers the full-screen ads Interstitial, FullVideo and RewardVideo, and the waterfall that an
 * expand list in the params steers. Before each test a banner is shown in its own box and made
 * visible, so tests can see a full-screen ad hide that box and its close bring it back. Time is
 * driven through the main looper: shows land near AdEvent.getDefaultDelay, and closes come after a
 * further 5000 ms.
 */
package com.hn.union.vivoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.app.GameActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterstitialVideoTest {
    private GameActivity activity;
    private FrameLayout bannerBox;
    private final AdRecorder recorder = new AdRecorder();

    @Before
    public void startWithABanner() throws Exception {
        activity = AdRecorder.startWithSdk();
        bannerBox = new FrameLayout(activity);
        activity.addContentView(bannerBox, new ViewGroup.LayoutParams(-1, 200));
        new Banner().show(activity, bannerBox, "banner-1", new JSONObject(), new AdRecorder());
        // A visible banner is needed before each test. Splash.adId is static and set by any splash
        // show, so it is cleared.
        Entry.currentBanner.setVisibility(true);
        Splash.adId = null;
    }

    /** Params whose expand list (under the hidden key "") holds these entries. */
    private static JSONObject expand(String entries) throws Exception {
        // Wraps the entries in brackets to form a JSON array string.
        return new JSONObject().put("", "[" + entries + "]");
    }

    @Test
    public void interstitialShowsAfterItsDelayHidesTheBannerAndRestoresItOnClose() throws Exception {
        Interstitial interstitial = new Interstitial();
        // Full-screen ads take a null container.
        interstitial.load(activity, null, "inter-1", new JSONObject(), recorder);
        assertTrue(AdRecorder.logged("AdState", "load interstitial inter-1"));
        interstitial.show(activity, null, "inter-1", new JSONObject(), recorder);
        // At the default delay the ad is ready but not yet shown; 100 ms more brings the show.
        AdRecorder.idle(AdEvent.getDefaultDelay());
        assertEquals(List.of("ready"), recorder.events);
        AdRecorder.idle(100);
        assertEquals(List.of("ready", "show"), recorder.events);
        assertTrue(interstitial.interShown);
        // Both the instance flag and Entry's shared flag are set while it is up, and the banner
        // box is GONE.
        assertTrue(Entry.getIntersShowFlag());
        assertEquals(View.GONE, bannerBox.getVisibility());

        // The viewer closes it: the host hears it and the banner comes back.
        AdRecorder.idle(5000);
        assertEquals(List.of("ready", "show", "dismissed"), recorder.events);
        assertFalse(interstitial.interShown);
        assertEquals(View.VISIBLE, bannerBox.getVisibility());
    }

    @Test
    public void interstitialWaterfallMovesOnAfterAFailureAndRestoresTheBanner() throws Exception {
        Interstitial interstitial = new Interstitial();
        // The network has no splash for s-0, so the waterfall moves on to the full video.
        System.setProperty("vivo.noFill", "s-0");
        JSONObject params = expand("{\"action\":\"SPLASH\",\"slotId\":\"s-0\"},"
                + "{\"action\":\"FULL_VIDEO\",\"slotId\":\"f-1\",\"cap\":1}");
        interstitial.show(activity, null, "inter-2", params, recorder);
        AdRecorder.idle(2000);
        System.clearProperty("vivo.noFill");
        // Only the full video's show reaches the recorder; the failed splash reports nothing.
        assertEquals(List.of("show"), recorder.events);
        assertEquals(View.GONE, bannerBox.getVisibility());
        // The full video has had its one show: nothing is left in the list.
        assertEquals("", AdEvent.resolveSlot(AdEvent.parseList(params.getString("")), Map.of("FULL_VIDEO", "1"), "ADSPLASH"));

        // Cleared so the next check sees which slot the splash used.
        Splash.adId = null;
        Interstitial second = new Interstitial();
        second.show(activity, null, "inter-3", expand("{\"action\":\"SPLASH\",\"slotId\":\"s-1\"}"), recorder);
        AdRecorder.idle(0);
        // The splash takes its slot id from the list entry.
        assertEquals("s-1", Splash.adId);
        assertEquals(List.of("show", "show"), recorder.events);
        AdRecorder.idle(5000);
        assertEquals("dismissed", recorder.events.get(2));
        assertEquals(View.VISIBLE, bannerBox.getVisibility());

        // Entries with no ad or no slot id are passed over, down to the interstitial itself.
        AdRecorder third = new AdRecorder();
        // LOAD has no ad and the SPLASH entry has an empty slotId, so the interstitial itself
        // shows after its delay.
        new Interstitial().show(activity, null, "inter-4",
                expand("{\"action\":\"LOAD\",\"slotId\":\"l-1\"},{\"action\":\"SPLASH\",\"slotId\":\"\"}"), third);
        AdRecorder.idle(AdEvent.getDefaultDelay() + 100);
        assertEquals(List.of("show"), third.events);
    }

    @Test
    public void fullVideoShowsImageOrVideoAfterItsDelay() throws Exception {
        FullVideo video = new FullVideo();
        // Loading logs the slot under AdState.
        video.load(activity, null, "full-1", new JSONObject(), recorder);
        assertTrue(AdRecorder.logged("AdState", "load fullvideo full-1"));
        video.show(activity, null, "full-1", new JSONObject(), recorder);
        // Unlike the interstitial, the full video is both ready and shown by the default delay.
        AdRecorder.idle(AdEvent.getDefaultDelay());
        assertEquals(List.of("ready", "show"), recorder.events);
        assertEquals(View.GONE, bannerBox.getVisibility());

        // Image mode is read from the hidden key "" too.
        FullVideo image = new FullVideo();
        image.show(activity, null, "full-2", new JSONObject().put("", true), recorder);
        AdRecorder.idle(AdEvent.getDefaultDelay());
        assertEquals(List.of("ready", "show", "show"), recorder.events);

        // An empty slot id fails at once, as the fourth event.
        new FullVideo().show(activity, null, "", new JSONObject(), recorder);
        assertEquals("failed", recorder.events.get(3));
    }

    @Test
    public void fullVideoWaterfallTogglesAFeedOverTheBanner() throws Exception {
        FrameLayout feedBox = new FrameLayout(activity);
        activity.addContentView(feedBox, new ViewGroup.LayoutParams(-1, 300));
        FullVideo video = new FullVideo();
        // The BANNER_TOGGLE entry shows a Feed in feedBox; the recorder gets show, and the banner
        // is hidden.
        video.show(activity, feedBox, "full-3", expand("{\"action\":\"BANNER_TOGGLE\",\"slotId\":\"feed-9\"}"), recorder);
        AdRecorder.idle(0);
        assertEquals(List.of("show"), recorder.events);
        assertEquals(View.GONE, bannerBox.getVisibility());

        // An entry with no ad falls back on the full video itself.
        new FullVideo().show(activity, null, "full-4", expand("{\"action\":\"LOAD\",\"slotId\":\"l-1\"}"), recorder);
        AdRecorder.idle(AdEvent.getDefaultDelay());
        assertEquals(List.of("show", "show"), recorder.events);
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() throws Exception {
        RewardVideo reward = new RewardVideo();
        // Not ready before any load.
        assertFalse(reward.isReady());
        // Shown before it loaded: it has no listener yet to fail to, and loads.
        reward.show(activity, null, "reward-1", new JSONObject(), recorder);
        assertEquals(List.of(), recorder.events);
        AdRecorder.idle(0);
        assertEquals(List.of("ready"), recorder.events);
        assertTrue(reward.isReady());

        reward.show(activity, null, "reward-1", new JSONObject(), recorder);
        AdRecorder.idle(AdEvent.getDefaultDelay());
        // After it is ready, one show gives show, reward and dismissed in that order within the
        // default delay, and it is no longer ready.
        assertEquals(List.of("ready", "show", "reward", "dismissed"), recorder.events);
        assertFalse(reward.isReady());
        // A toast follows the close.
        AdRecorder.idle(0);
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rewardVideoNotLoadedWithCachingOnShowsNoToast() throws Exception {
        RewardVideo reward = new RewardVideo();
        // Caching is read from the hidden key "".
        reward.load(activity, null, "", new JSONObject().put("", true), recorder);
        AdRecorder.idle(0);
        // An empty slot id with caching on reports failed and shows no toast.
        assertEquals(List.of("failed"), recorder.events);
        assertFalse(reward.isReady());
        AdRecorder.idle(0);
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
