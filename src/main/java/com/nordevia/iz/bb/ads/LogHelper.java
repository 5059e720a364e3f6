/*
 * Static logging helpers that register a DefaultTree with LogRegistry when the class is first
 * loaded, print the caller's stack trace, split long text into 3000-character logcat entries at a
 * chosen level, and write queue contents through DebugLog, which only prints once enabled.
 */
package com.nordevia.iz.bb.ads;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;

public class LogHelper {
    public static final String TAG = StringDecoder2.decode(new byte[]{}, new byte[]{});

    static {
        // Runs once on class load, so calling the empty init() is enough to force the
        // registration.
        LogRegistry.register(new DefaultTree());
    }

    public static void init() {
    }

    public static void logTrace() {
        LogHelper.logTrace("");
    }

    public static void logTraceEmpty() {
        LogHelper.logTrace();
        LogHelper.logMessage("");
    }

    public boolean isEnabled() {
        return false;
    }

    public static void logMessage(final String s) {
    }

    public static void logValue(final String s, final Object o) {
    }

    public static void logValueError(final String s, final Object o, final Throwable t) {
    }

    public static void logText(final String s, final String s2) {
    }

    public static void logTextError(final String s, final String s2, final Throwable t) {
    }

    public static void logTrace(final String s) {
        Log.d(TAG, s + StringDecoder2.decode(new byte[]{}, new byte[]{}));
        // A fresh Throwable captures the current call stack, which is printed at error level right
        // after the debug line.
        Log.e(TAG, Log.getStackTraceString(new Throwable()));
    }

    public static void logArgs(final String s, final Object... array) {
    }

    public static void logChunked(final String prefix, final String message, final int level) {
        // 按每段 3000 个字符拆分，逐段以指定级别输出
        int index = 0;
        // Loop runs length/3000 + 1 times; e.g. 7000 characters give chunks 0-3000, 3000-6000 and
        // 6000-7000.
        while (index <= message.length() / 3000) {
            int start = index * 3000;
            int length = message.length();
            index++;
            int end = Math.min(length, index * 3000);
            // When the length is an exact multiple of 3000 or zero, the final pass has start equal
            // to end and is skipped, so no empty entry is logged.
            if (start < end) {
                String chunk = message.substring(start, end);
                // Levels 0 to 4 map to error, warn, info, debug and verbose; any other value drops
                // the chunk silently.
                switch (level) {
                    case 0:
                        Log.e(TAG, prefix + StringDecoder2.decode(new byte[]{}, new byte[]{}) + chunk);
                        break;
                    case 1:
                        Log.w(TAG, prefix + StringDecoder2.decode(new byte[]{}, new byte[]{}) + chunk);
                        break;
                    case 2:
                        Log.i(TAG, prefix + StringDecoder2.decode(new byte[]{}, new byte[]{}) + chunk);
                        break;
                    case 3:
                        Log.d(TAG, prefix + StringDecoder2.decode(new byte[]{}, new byte[]{}) + chunk);
                        break;
                    case 4:
                        Log.v(TAG, prefix + StringDecoder2.decode(new byte[]{}, new byte[]{}) + chunk);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void logInfoMessage(final String s) {
        LogHelper.logMessage(s);
    }

    public static void logChunks(final String prefix, final String message, final int level) {
        logChunked(prefix, message, level);
    }

    public void logList(final int n, final int n2, final List<String> list) {
        DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    }

    public void logMap(final HashMap<String, Object> m) {
        DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    }

    public void logItems(List list) {
        DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    }

    public static void logQueue(final Queue<String> queue) {
        DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}));
        // Each element is logged as its own error-level line after a fixed first line, and only
        // when DebugLog has been enabled.
        Iterator iterator = queue.iterator();
        while (iterator.hasNext()) {
            DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}) + iterator.next());
        }
    }

    public void logTreeMap(final TreeMap<String, List> map) {
        DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    }

}
