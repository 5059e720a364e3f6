/*
 * Robolectric tests of the game's static ad facade, read back through the log. Each test starts an
 * activity and clears the log, then makes facade calls. It then runs the main looper and compares,
 * in order, the trimmed messages logged under the AdManager tag. The system properties ad.show and
 * ad.eventSwitch act as settings. They are cleared after each test so they do not leak into the
 * next one.
 */
package com.evvario.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.app.GameActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdInterfaceTest {

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the facade has a live
        // activity. The log is then cleared so startup messages do not count.
        Robolectric.buildActivity(GameActivity.class).setup();
        ShadowLog.clear();
    }

    @After
    public void resetSettings() {
        System.clearProperty("ad.show");
        System.clearProperty("ad.eventSwitch");
    }

    private static List<String> calls() {
        // Idling first runs every task already due on the main looper, so calls posted there are
        // logged before the log is read. Clearing afterwards means each check sees only the
        // messages since the previous check.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
            // Trimming drops surrounding spaces, so a logged "showRewardVideoAd " compares equal
            // to "showRewardVideoAd".
            calls.add(item.msg.trim());
        }
        ShadowLog.clear();
        return calls;
    }

    private static List<String> list(String... calls) {
        return java.util.Arrays.asList(calls);
    }

    @Test
    public void interstitialNamesPickTheirAd() {
        // Expects each name to map to exactly one ad call, for example "1" to showFullVideoAd and
        // "3-2" to showSplash. An unknown name such as "9" logs nothing.
        AdInterface.ShowInterstitial("1");
        assertEquals(list("showFullVideoAd"), calls());
        AdInterface.ShowInterstitial("1-1");
        assertEquals(list("showInterstitialAd"), calls());
        AdInterface.ShowInterstitial("2");
        assertEquals(list("showNative"), calls());
        AdInterface.ShowInterstitial("3");
        assertEquals(list("showNative2"), calls());
        AdInterface.ShowInterstitial("4");
        assertEquals(list("showRewardVideoAd2"), calls());
        AdInterface.ShowInterstitial("3-2");
        assertEquals(list("showSplash"), calls());
        AdInterface.ShowInterstitial("9");
        assertEquals(list(), calls());
    }

    @Test
    public void switchesAndTheAdSettingStopInterstitials() {
        // With eventSwitch set to "0", interstitials "4" and "3-2" and the icon are expected to
        // log nothing. With ad.show set to "false", interstitial "1", the banner, native and the
        // icon are expected to stay silent too.
        System.setProperty("ad.eventSwitch", "0");
        AdInterface.ShowInterstitial("4");
        AdInterface.ShowInterstitial("3-2");
        AdInterface.showInGameIconAd();
        assertEquals(list(), calls());

        System.clearProperty("ad.eventSwitch");
        System.setProperty("ad.show", "false");
        AdInterface.ShowInterstitial("1");
        AdInterface.showBanner(0);
        AdInterface.showNative("n");
        AdInterface.showInGameIconAd();
        assertEquals(list(), calls());
    }

    @Test
    public void bannerNativeAndIcon() {
        AdInterface.showBanner(0);
        assertEquals(list("showBanner"), calls());
        AdInterface.showNative("pause");
        // Showing native is expected to hide both banners first, and hiding native is expected to
        // bring the banner back.
        assertEquals(list("hideBanner", "hideBanner2", "showNative"), calls());
        AdInterface.hideNative();
        assertEquals(list("hideNative 0", "showBanner"), calls());
        AdInterface.showInGameIconAd();
        assertEquals(list("showIcon"), calls());
        AdInterface.hideIngameIconAd();
        assertEquals(list("hideIcon"), calls());
    }

    @Test
    public void bannerAndIconComeBackOnTheirTimers() {
        AdInterface.autoShowBanner();
        AdInterface.autoIconAd();
        // Idling adds up over these calls. By 20 s the banner has shown once. Between 20 and 45 s
        // it shows once more, along with the first icon. Between 45 and 90 s two banners and one
        // icon appear, so the banner repeats more often than the icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(list("showBanner"), calls());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(list("showBanner", "showIcon"), calls());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(list("showBanner", "showBanner", "showIcon"), calls());
    }
}
