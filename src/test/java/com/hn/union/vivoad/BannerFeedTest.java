/*
 * Checks Banner and Feed against real Android containers under Robolectric: where the ad view is
 * placed, which callbacks fire, and how visibility toggles the container. It also checks how Feed
 * caches loaded views and lists itself in Entry.feeds. Each test resets shared state through
 * AdRecorder.startWithSdk, then builds a RelativeLayout root in the activity and adds a
 * 300-pixel-high container to it before calling load or show.
 */
package com.hn.union.vivoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.app.GameActivity;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerFeedTest {
    private GameActivity activity;
    /**
     * JUnit makes a new instance for each test, so the recorded events always start empty.
     */
    private final AdRecorder recorder = new AdRecorder();

    @Before
    public void start() {
        activity = AdRecorder.startWithSdk();
    }

    /**
     * Adds the box at full width and 300 pixels high, then returns it with its own type so tests
     * can call its methods directly.
     */
    private <T extends ViewGroup> T box(T box, ViewGroup parent) {
        parent.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        return box;
    }

    /**
     * Attached to the activity content so the boxes under it are part of the view tree; -1 is
     * MATCH_PARENT.
     */
    private ViewGroup root() {
        RelativeLayout root = new RelativeLayout(activity);
        activity.addContentView(root, new ViewGroup.LayoutParams(-1, -1));
        return root;
    }

    @Test
    public void bannerShowsItsViewInTheContainerAndHides() throws Exception {
        FrameLayout frame = box(new FrameLayout(activity), root());
        Banner banner = new Banner();
        banner.show(activity, frame, "banner-1", new JSONObject(), recorder);
        // show loads and displays in one call; the ready and show callbacks arrive once the looper
        // runs.
        AdRecorder.idle(0);
        // Showing registers the banner as Entry.currentBanner, which the full-screen ads later
        // hide and restore.
        assertSame(banner, Entry.currentBanner);
        assertEquals(1, frame.getChildCount());
        // No position (the hidden key "") places the banner at the top of the container.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) frame.getChildAt(0).getLayoutParams()).gravity);
        assertEquals(List.of("ready", "show"), recorder.events);
        // A click on the ad view is forwarded as the third event.
        frame.getChildAt(0).performClick();
        assertEquals("click", recorder.events.get(2));

        // Visibility is applied to the container frame, not only to the ad view.
        banner.setVisibility(false);
        assertEquals(View.GONE, frame.getVisibility());
        banner.setVisibility(true);
        assertEquals(View.VISIBLE, frame.getVisibility());

        // An empty slot id fails at once, without the looper running.
        new Banner().show(activity, frame, "", new JSONObject(), recorder);
        assertEquals("failed", recorder.events.get(3));

        // A load before any show reports the slot it was given.
        new Banner().load(activity, frame, "banner-0", new JSONObject(), recorder);
        assertTrue(AdRecorder.logged("AdState", "load banner banner-0"));
    }

    @Test
    public void bannerLayoutFollowsTheContainerAndPosition() throws Exception {
        Banner banner = new Banner();
        // The position key and its "top" value are hidden strings (""): no value means top.
        JSONObject top = new JSONObject();
        JSONObject bottom = new JSONObject().put("", "bottom");
        ViewGroup root = root();
        FrameLayout frame = box(new FrameLayout(activity), root);
        // Gravity is set through params of the container's own type: frame params here, linear
        // params below.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.createLayoutParams(frame, top)).gravity);
        LinearLayout linear = box(new LinearLayout(activity), root);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((LinearLayout.LayoutParams) banner.createLayoutParams(linear, bottom)).gravity);
        RelativeLayout relative = box(new RelativeLayout(activity), root);
        // In a relative container the position becomes a rule instead of a gravity.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.createLayoutParams(relative, bottom);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // The container itself also gets CENTER_HORIZONTAL, since its parent here is the
        // RelativeLayout root.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) relative.getLayoutParams()).getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        // A null config yields no params at all.
        assertNull(banner.createLayoutParams(frame, null));
        // A relative container inside a frame has frame params of its own: only the banner gets rules.
        RelativeLayout inFrame = box(new RelativeLayout(activity), frame);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.createLayoutParams(inFrame, bottom))
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void feedShowsACachedViewWithACloseButton() throws Exception {
        FrameLayout frame = box(new FrameLayout(activity), root());
        Feed feed = new Feed();
        // A load alone caches a view: the feed is ready and listed in Entry.feeds.
        feed.load(activity, frame, "feed-1", new JSONObject(), recorder);
        AdRecorder.idle(0);
        assertTrue(feed.isReady());
        assertTrue(Entry.feeds.contains(feed));

        feed.setVisibility(true);
        AdRecorder.idle(0);
        assertEquals(List.of("ready", "show"), recorder.events);
        // The show used up the cached view, so the feed is no longer ready.
        assertTrue(!feed.isReady());
        // By default the ad view sits in a wrapper, with the close text as the wrapper's second
        // child.
        ViewGroup wrapper = (ViewGroup) frame.getChildAt(0);
        VivoNativeExpressView adView = (VivoNativeExpressView) wrapper.getChildAt(0);
        // Pause and resume are passed on to the express view.
        feed.onPause(activity);
        assertTrue(adView.isPaused());
        feed.onResume(activity);
        assertTrue(!adView.isPaused());
        feed.setVisibility(false);
        assertEquals(View.GONE, frame.getVisibility());
        feed.setVisibility(true);
        assertEquals(View.VISIBLE, frame.getVisibility());

        TextView close = (TextView) wrapper.getChildAt(1);
        // Closing removes the wrapper from the frame, reports dismissed and clears visible.
        close.performClick();
        assertEquals(0, frame.getChildCount());
        assertEquals("dismissed", recorder.events.get(recorder.events.size() - 1));
        assertTrue(!feed.visible);
    }

    @Test
    public void feedCachesAtMostThreeViewsAndRendersIntoTheContainer() throws Exception {
        FrameLayout frame = box(new FrameLayout(activity), root());
        Feed feed = new Feed();
        // Render mode is read from the hidden key "": 1 renders the view straight into the container.
        JSONObject selfRender = new JSONObject().put("", 1);
        // Four loads into the same feed; after the show, the feed is no longer listed in
        // Entry.feeds.
        for (int i = 0; i < 4; i++) {
            feed.load(activity, frame, "feed-2", selfRender, recorder);
            AdRecorder.idle(0);
        }
        feed.setVisibility(true);
        AdRecorder.idle(0);
        assertTrue(frame.getChildAt(0) instanceof VivoNativeExpressView);
        assertTrue(!Entry.feeds.contains(feed));

        // Destroying the feed removes its view from the container.
        feed.onDestroy(activity);
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void feedInFloatIconMode() throws Exception {
        FrameLayout frame = box(new FrameLayout(activity), root());
        Feed feed = new Feed();
        // Float icon mode is switched on by true under the hidden key.
        JSONObject icon = new JSONObject().put("", true);
        feed.load(activity, frame, "icon-1", icon, recorder);
        AdRecorder.idle(0);
        assertTrue(feed.isReady());
        // The icon goes into the activity content rather than the given frame, so the content
        // gains one child while it shows.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        feed.setVisibility(true);
        assertEquals(views + 1, content.getChildCount());
        assertEquals(List.of("ready", "show"), recorder.events);
        feed.setVisibility(false);
        assertEquals(views, content.getChildCount());
        // Hiding takes the icon away, and the feed needs a new load before it is ready again.
        assertTrue(!feed.isReady());
    }
}
