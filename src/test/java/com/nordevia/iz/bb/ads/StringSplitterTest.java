/*
 * Tests StringSplitter's static results from its two split methods and Pair's equality, hash code
 * and text form.
 */
package com.nordevia.iz.bb.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringSplitterTest {

    @Test
    public void splitsOnTheSeparatorAndKeepsCounts() {
        // The separator is a hidden string (""), so a text splits into its characters.
        StringSplitter.splitFirst("a,b");
        // The comma comes back as a part of its own, between "a" and "b".
        assertArrayEquals(new String[]{"a", ",", "b"}, StringSplitter.firstParts);
        assertEquals(3, StringSplitter.firstCount);
        StringSplitter.splitSecond("xy");
        StringSplitter.splitSecond("");
        // "xy" gives a count of 2, and splitting the empty text afterwards leaves secondCount at
        // 2.
        assertEquals(2, StringSplitter.secondCount);
    }

    @Test
    public void pairsCompareByBothStrings() {
        assertEquals(new Pair("a", "b"), new Pair("a", "b"));
        assertEquals(new Pair("a", "b").hashCode(), new Pair("a", "b").hashCode());
        assertNotEquals(new Pair("a", "b"), new Pair("a", "c"));
        // toString joins the two strings with no separator.
        assertEquals("ab", new Pair("a", "b").toString());
    }
}
