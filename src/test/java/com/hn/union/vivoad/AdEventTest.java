/*
 * Exercises AdEvent's expand list, a JSON array of entries with an action, a slotId and an
 * optional cap. The list is parsed into objects, searched by action, walked by resolveSlot to pick
 * the next slot, mapped to ad classes, and counted in a log. resolveSlot takes the list, a map of
 * show counts per action, and a string that holds the actions already tried.
 */
package com.hn.union.vivoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdEventTest {
    /**
     * Two objects and a bare number 7; only the two objects survive parsing, and only SPLASH has a
     * cap, of 2.
     */
    private static final String LIST = "[{\"action\":\"SPLASH\",\"slotId\":\"s-1\",\"cap\":2},"
            + "{\"action\":\"INTERSTITIAL\",\"slotId\":\"n-1\"},7]";

    @Test
    public void expandListIsAJsonArrayOfEntries() {
        assertTrue(AdEvent.isValidJson(LIST));
        // A lone object or a JSON literal is rejected; only an array counts.
        assertFalse(AdEvent.isValidJson("{\"action\":\"SPLASH\"}"));
        assertFalse(AdEvent.isValidJson("true"));
        List<JSONObject> list = AdEvent.parseList(LIST);
        assertEquals(2, list.size());
        assertEquals("n-1", AdEvent.getExpandParams(list, "INTERSTITIAL"));
        // An action with no entry gives the empty string, not null.
        assertEquals("", AdEvent.getExpandParams(list, "FULL_VIDEO"));
    }

    @Test
    public void nextSlotSkipsTriedAndCappedActions() {
        List<JSONObject> list = AdEvent.parseList(LIST);
        // With no counts, SPLASH comes first because it is under its cap.
        assertEquals("SPLASH", AdEvent.resolveSlot(list, null, "AD"));
        assertEquals("SPLASH", AdEvent.resolveSlot(list, Map.of("SPLASH", "1"), "AD"));
        // Two shows reach SPLASH's cap of 2, so the next entry is used; INTERSTITIAL has no cap.
        assertEquals("INTERSTITIAL", AdEvent.resolveSlot(list, Map.of("SPLASH", "2"), "AD"));
        // "ADSPLASH" contains SPLASH, so that action counts as tried and is skipped.
        assertEquals("INTERSTITIAL", AdEvent.resolveSlot(list, null, "ADSPLASH"));
        // Both actions are in the tried string and nothing is left, which gives "". A null list
        // gives "" too.
        assertEquals("", AdEvent.resolveSlot(list, null, "ADSPLASHINTERSTITIAL"));
        assertEquals("", AdEvent.resolveSlot(null, null, "AD"));
    }

    @Test
    public void eachActionGetsItsAd() {
        assertTrue(AdEvent.getAd("AD") instanceof Interstitial);
        // INTERSTITIAL and BANNER_TOGGLE both map to Feed; LOAD and NATIVE have no ad class.
        assertTrue(AdEvent.getAd("INTERSTITIAL") instanceof Feed);
        assertTrue(AdEvent.getAd("BANNER_TOGGLE") instanceof Feed);
        assertTrue(AdEvent.getAd("SPLASH") instanceof Splash);
        assertTrue(AdEvent.getAd("FULL_VIDEO") instanceof FullVideo);
        assertNull(AdEvent.getAd("LOAD"));
        assertNull(AdEvent.getAd("NATIVE"));
    }

    @Test
    public void recordCountsShowsAndClicksPerSlot() {
        // Each call with false adds a show and the call with true adds a click, so three calls log
        // shows=2 clicks=1 under the HNAd tag.
        AdEvent.record(AdEvent.AdAction.LOAD, "f-7", false);
        AdEvent.record(AdEvent.AdAction.LOAD, "f-7", true);
        AdEvent.record(AdEvent.AdAction.LOAD, "f-7", false);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HNAd");
        assertEquals("AdEvent LOAD f-7 shows=2 clicks=1", logs.get(logs.size() - 1).msg);
    }
}
