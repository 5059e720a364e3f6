/*
 * Launches GameActivity with a "source" extra, then makes the calls the game engine would make:
 * translations through TranslateCH.getText, removal of the splash cover, rewarded and interstitial
 * ads, and a coins-not-enough toast. After calls whose work may be posted to the main thread, the
 * looper is advanced. Results are read back from Robolectric's shadows: the content view's child
 * count, log lines under the "AdManager" tag, and the latest toast.
 */
package com.game.examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.game.ad.AdInterface;
import com.game.app.GameActivity;
import com.game.ch.TranslateCH;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts GameActivity in Robolectric, then does the engine's part: the Java calls the game makes. */
public class GameDemo {

    @RunWith(RobolectricTestRunner.class)
    public static class Scenario {
        @Test
        public void play() {
            Intent launch = new Intent().putExtra("source", "launcher");
            // The launch intent's extras are read back through getIntentExtras to show they
            // reached the activity.
            GameActivity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
            System.out.println("[game] started " + activity.getPackageName()
                    + ", extras source=" + activity.getIntentExtras().getString("source"));

            for (String text : new String[]{"LOADING...", "Ver 1.2", "DAY 12",
                    "Mix 1 monter(s) to unlock new mode", "<b>MIX BEATS</b>", "drag to move"}) {
                System.out.println("[game] getText(\"" + text + "\") = \"" + TranslateCH.getText(text) + "\"");
            }

            GameActivity.hideUnitySplash();
            // One second of looper time lets any removal posted to the main looper run before the
            // content view's children are counted.
            idle(Duration.ofSeconds(1));
            System.out.println("[game] splash cover removed: views over content = "
                    + ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

            System.out.println("[game] showRewardedVideo() = " + AdInterface.showRewardedVideo());
            idle(Duration.ZERO);
            // Levels 1 to 4 are passed in turn; whatever AdInterface does with them appears in the
            // "AdManager" log lines printed next.
            for (int level = 1; level <= 4; level++) {
                AdInterface.showInterstitial(level);
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
                System.out.println("[game] ad SDK: " + item.msg);
            }

            GameActivity.showCoinsNotEnough(1);
            idle(Duration.ZERO);
            // getTextOfLatestToast reads the last toast Robolectric recorded, so the idle before
            // it lets a toast posted to the main looper appear.
            System.out.println("[game] toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("[game] isHuaWei() = " + GameActivity.isHuaWei());
        }

        private static void idle(Duration duration) {
            shadowOf(Looper.getMainLooper()).idleFor(duration);
        }
    }

    public static void main(String[] args) {
        ExampleRunner.run(Scenario.class);
    }
}
