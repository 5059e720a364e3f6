/*
 * Checks the Chinese text lookup in TranslateCH: known UI strings map to fixed Chinese text, a
 * number inside a known pattern carries over, and unknown strings, case mismatches and sprite
 * markup come back unchanged. It also checks the helpers that strip English and detect Chinese.
 */
package com.game.ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslateCHTest {

    @Test
    public void uiTextsAreTranslated() {
        assertEquals("加载中...", TranslateCH.getText("LOADING..."));
        // A version string maps to the empty string rather than passing through unchanged.
        assertEquals("", TranslateCH.getText("Ver 1.2"));
        // The day number is carried into the translation, so "DAY 12" becomes 第12天.
        assertEquals("第12天", TranslateCH.getText("DAY 12"));
        assertEquals("混合1个怪物解锁", TranslateCH.getText("Mix 1 monter(s) to unlock new mode"));
        assertEquals("Level 3", TranslateCH.getText("Level 3"));
        assertEquals("头部", TranslateCH.getText("Head"));
        assertEquals("混合节拍", TranslateCH.getText("<b>MIX\n BEATS</b>"));
        assertEquals("音乐", TranslateCH.getText("$music"));
        // The lookup is case-sensitive: "Head" has an entry but "head" comes back as given.
        assertEquals("head", TranslateCH.getText("head"));
    }

    @Test
    public void spriteMarkupIsReturnedAsItIs() {
        String text = "<sprite name=coin> $5";
        assertEquals(text, TranslateCH.getText(text));
    }

    @Test
    public void removeEnDropsTagsAndEnglishLettersOnly() {
        // Tags and the letters a, b and Z are removed along with the trailing "$-", while Chinese,
        // the space, digits, "_" and "^" stay.
        assertEquals("中文 1_^", TranslateCH.removeEn("<color=red>ab中文</color> 1_^Z$-"));
    }

    @Test
    public void isCNCharTellsChineseFromEnglish() {
        assertTrue(TranslateCH.isCNChar("中文"));
        // An empty string, or one holding only brackets and an underscore, counts as Chinese. One
        // Chinese character among letters is enough, and only the all-letter "Level" is rejected.
        assertTrue(TranslateCH.isCNChar(""));
        assertTrue(TranslateCH.isCNChar("[_]"));
        assertTrue(TranslateCH.isCNChar("Lv中"));
        assertFalse(TranslateCH.isCNChar("Level"));
    }
}
