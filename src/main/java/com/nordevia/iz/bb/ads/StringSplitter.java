/*
 * Splits strings by one shared separator into two independent static slots, each keeping its parts
 * and their count.
 */
package com.nordevia.iz.bb.ads;

import android.text.TextUtils;

public class StringSplitter {
    public static final String SEPARATOR;
    public static String[] firstParts;
    public static int firstCount;
    public static String[] secondParts;
    public static int secondCount;

    static {
        SEPARATOR = StringDecoder2.decode(new byte[]{}, new byte[]{});
    }

    /**
     * A null or empty source leaves the previous parts and count unchanged. split treats SEPARATOR
     * as a regex and drops trailing empty parts, so the count can be smaller than the number of
     * separators plus one.
     */
    public static void splitFirst(String source) {
        if (!TextUtils.isEmpty(source)) {
            firstParts = source.split(SEPARATOR);
            firstCount = firstParts.length;
        }
    }

    public static void splitSecond(String source) {
        if (!TextUtils.isEmpty(source)) {
            secondParts = source.split(SEPARATOR);
            secondCount = secondParts.length;
        }
    }
}
