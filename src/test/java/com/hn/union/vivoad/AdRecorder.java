/*
 * Records listener callbacks as short names in the order they arrive. Its static helpers reset
 * Entry's shared static state and start a GameActivity, search Robolectric's captured log, and
 * advance the main looper. Tests call startWithSdk first so that state left by an earlier test
 * does not leak in.
 */
package com.hn.union.vivoad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.app.GameActivity;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Records an ad's callbacks by name, and sets up the adapter's shared state for a test. */
class AdRecorder implements IHNAdListener {
    /**
     * Names in arrival order; tests compare the whole list against the expected sequence.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Clears every static Entry field that the tests read, so caches, pending listeners and the
     * current banner start empty. The media id "media-1" is what EntryTest's init log expects.
     */
    static GameActivity startWithSdk() {
        Entry.mediaId = "media-1";
        Entry.initialized = false;
        Entry.initializing = false;
        Entry.pendingListeners.clear();
        Entry.feeds.clear();
        Entry.interstitials.clear();
        Entry.currentBanner = null;
        Entry.topActivityName = null;
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Matches by prefix, so a test can check the start of a message whose tail varies; returns
     * true on the first match.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs main-looper tasks due within the given time, including delayed posts; idle(0) runs only
     * the tasks due now.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Override
    public void onAdReady() {
        events.add("ready");
    }

    @Override
    public void onAdFailed(HNAdError error) {
        events.add("failed");
    }

    @Override
    public void onAdShow() {
        events.add("show");
    }

    @Override
    public void onAdClick() {
        events.add("click");
    }

    @Override
    public void onAdDismissed() {
        events.add("dismissed");
    }

    @Override
    public void onAdReward() {
        events.add("reward");
    }
}
