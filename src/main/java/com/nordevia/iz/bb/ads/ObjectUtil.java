/*
 * Static helpers for null checks, empty text, readable strings for any object, and stack traces as
 * text.
 */
package com.nordevia.iz.bb.ads;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public class ObjectUtil {
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A readable form of any object: arrays by their elements, null as "null". */
    public static String describe(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj.getClass().isArray()) {
            // Wrapping the array in a one-element Object[] lets deepToString handle both primitive
            // and nested arrays. The outer brackets are then cut off, so an int[]{1, 2} gives "[1,
            // 2]".
            String wrapped = Arrays.deepToString(new Object[]{obj});
            return wrapped.substring(1, wrapped.length() - 1);
        }
        return obj.toString();
    }

    public static String stackTraceToString(Throwable t) {
        StringWriter writer = new StringWriter();
        // The whole trace, causes included, is written into the buffer, which is then returned.
        t.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }
}
