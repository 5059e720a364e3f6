/*
 * Robolectric tests of the game activity, started with an intent that carries level 7. They check
 * its views, its static activity references and the timed removal of the splash cover. They also
 * check round trips from reward and ad calls, seen through system properties, toasts and the
 * AdManager log. The main looper is idled explicitly so that posted work runs before each check.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.android.main.MainActivity;
import com.game.ad.AdInterface;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity start() {
        Intent intent = new Intent().putExtra("level", 7);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static ViewGroup content(GameActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsPlayerUnderSplashCoverAndCallsNative() {
        // Cleared first, so the value checked later must come from this start and not from an
        // earlier test.
        System.clearProperty("ddum.adNative");
        GameActivity activity = start();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertSame(activity, GameActivity.mActivity);
        assertSame(activity, MainActivity.mActivity);
        ViewGroup content = content(activity);
        // Expects exactly two children: the player view underneath and a RelativeLayout cover on
        // top, since later children draw over earlier ones.
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(content.getChildAt(1) instanceof RelativeLayout);
        assertEquals("com.game.app", System.getProperty("ddum.adNative"));
        // The extras are expected to be the intent's, so the level 7 put in start() reads back.
        assertEquals(7, activity.getIntentExtras().getInt("level"));
    }

    @Test
    public void hideUnitySplashRemovesTheCoverOneSecondLaterOnce() {
        GameActivity activity = start();
        View cover = content(activity).getChildAt(1);

        GameActivity.hideUnitySplash();
        // At 999 ms the cover is still attached, with the window's decor view as its root. One
        // more millisecond reaches the 1000 ms mark, and the cover is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertSame(activity.getWindow().getDecorView(), cover.getRootView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(cover.getParent());
        assertEquals(1, content(activity).getChildCount());

        // A second call, with no cover left, is expected to change nothing even after 2 s.
        GameActivity.hideUnitySplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, content(activity).getChildCount());
    }

    @Test
    public void rewardReachesNativeThroughTheGlQueue() {
        GameActivity activity = start();
        activity.rewardCompleta(true);
        // Cleared after the call but before idling, so "true" can only come from work the call
        // posted, not from a direct write.
        System.clearProperty("ddum.RVFinish");
        idle();
        assertEquals("true", System.getProperty("ddum.RVFinish"));

        activity.rewardCompleta(false);
        idle();
        assertEquals("false", System.getProperty("ddum.RVFinish"));
    }

    @Test
    public void coinsAndGemsToastsAndHuaWeiCheck() {
        // With no activity set, the check must be false and the toast call must not throw.
        GameActivity.mActivity = null;
        assertFalse(GameActivity.isHuaWei());
        GameActivity.showCoinsNotEnough(1);

        start();
        assertFalse(GameActivity.isHuaWei());
        GameActivity.showCoinsNotEnough(1);
        idle();
        // Argument 1 is expected to produce the coin text and argument 2 the gem text.
        assertEquals("Coin Not Enough!", ShadowToast.getTextOfLatestToast());
        GameActivity.showCoinsNotEnough(2);
        idle();
        assertEquals("Gems Not Enough!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameAdCallsRunThroughTheAdFacadeAndBackToNative() {
        start();
        System.clearProperty("ddum.RVFinish");
        // The reward call is expected to return true and to log the show with a trailing space.
        // After idling, it is expected to report true.
        assertTrue(AdInterface.showRewardedVideo());
        idle();
        assertTrue(logged("showRewardVideoAd "));
        assertEquals("true", System.getProperty("ddum.RVFinish"));

        // Checked without idling, so this log line must be written during the call itself.
        AdInterface.showInterstitial(3);
        assertTrue(logged("showNative2"));
    }

    /**
     * Compares messages exactly, trailing spaces included, and never clears the log, so earlier
     * lines in the same test still match.
     */
    static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
