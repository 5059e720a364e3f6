/*
 * Tests PrefsHelper's per-name counters, ratio and limit check, stored ints and flags, and the
 * daily reset. Everything goes through the Robolectric application's SharedPreferences, which
 * Robolectric empties between tests.
 */
package com.nordevia.iz.bb.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key prefixes are hidden strings (""), so a slot's count and total share one key here. */
@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void countsTotalsRatioAndLimit() {
        // With nothing recorded the ratio is 0 and a limit of 1 reports over.
        assertEquals(0f, PrefsHelper.getRatio(ctx, "splash"), 0f);
        assertTrue(PrefsHelper.isOverLimit(ctx, "splash", 1));
        PrefsHelper.recordClose(ctx, "splash");
        PrefsHelper.recordOpen(ctx, "splash");
        // recordClose and recordOpen each add 1. Count and total both read 2, so the ratio is 2 /
        // 2 × 100 = 100.
        assertEquals(2, PrefsHelper.getCount(ctx, "splash"));
        assertEquals(2, PrefsHelper.getTotal(ctx, "splash"));
        assertEquals(100f, PrefsHelper.getRatio(ctx, "splash"), 0f);
        // A ratio of 100 is over a limit of 101 but not over a limit of 100, so the check is false
        // at equality.
        assertTrue(PrefsHelper.isOverLimit(ctx, "splash", 101));
        assertFalse(PrefsHelper.isOverLimit(ctx, "splash", 100));
        // A null context or an empty name gives 0 instead of throwing.
        assertEquals(0, PrefsHelper.getCount(null, "splash"));
        assertEquals(0, PrefsHelper.getCount(ctx, ""));
    }

    @Test
    public void storedIntsAndFlags() {
        // An unset key returns the given default; after putCount the stored 3 wins.
        assertEquals(7, PrefsHelper.getOrDefaultInt(ctx, "cap", 7));
        PrefsHelper.putCount(ctx, "cap", 3);
        assertEquals(3, PrefsHelper.getOrDefaultInt(ctx, "cap", 7));

        assertFalse(PrefsHelper.isActive(ctx, "banner"));
        PrefsHelper.putOpenFlag(ctx, "banner", true);
        assertTrue(PrefsHelper.isActive(ctx, "banner"));
        PrefsHelper.putCloseFlag(ctx, "banner", false);
        // Setting the close flag to false makes isActiveLegacy false.
        assertFalse(PrefsHelper.isActiveLegacy(ctx, "banner"));

        assertFalse(PrefsHelper.isFlagSet(ctx));
        PrefsHelper.setFlag(ctx);
        assertTrue(PrefsHelper.isFlagSet(ctx));
        // A null context reads as not set.
        assertFalse(PrefsHelper.isFlagSet(null));
    }

    @Test
    public void aNewDayClearsTheCounts() {
        PrefsHelper.recordOpen(ctx, "feed");
        // On the same day the stamp is unchanged and the total of 1 survives.
        PrefsHelper.rotateDailyStamp(ctx);
        assertEquals(1, PrefsHelper.getTotal(ctx, "feed"));

        // Writing a different stored date makes the next rotation treat today as a new day and
        // clear the totals.
        PrefWriter.saveValue(ctx, PrefsHelper.PREF_NAME, PrefsHelper.DATE_KEY, "yesterday", PrefsHelper.MODE);
        PrefsHelper.rotateDailyStamp(ctx);
        assertEquals(0, PrefsHelper.getTotal(ctx, "feed"));
    }
}
