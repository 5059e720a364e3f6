/*
 * Tests four logging paths. DefaultLogger formats messages and passes them to planted LogTree
 * objects. Logger3 writes to logcat after LogHelper.init. LogHelper splits long text into chunks
 * and prints traces. DebugLog has an on/off switch. ShadowLog captures logcat output and
 * DebugLog.enabled is static, so the log is cleared before each test and DebugLog is turned off
 * after it.
 */
package com.nordevia.iz.bb.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    /**
     * Each line is "priority/tag: message", where priority is the android.util.Log constant, such
     * as 4 for INFO and 5 for WARN.
     */
    private final List<String> lines = new ArrayList<>();

    /** Keeps what it takes; takes nothing below WARN for the tag "quiet". */
    private final LogTree tree = new LogTree() {
        @Override
        public boolean isLoggable(int priority, String tag) {
            // For example, debug (3) under "quiet" is refused and warn (5) passes; every other tag
            // passes at any priority.
            return !"quiet".equals(tag) || priority >= Log.WARN;
        }

        @Override
        public void println(int priority, String tag, String message) {
            lines.add(priority + "/" + tag + ": " + message);
        }
    };

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    @After
    public void debugOff() {
        DebugLog.enabled = false;
    }

    @Test
    public void defaultLoggerFormatsTagsAndFiltersThroughItsTrees() {
        DefaultLogger logger = new DefaultLogger();
        logger.plant(tree);
        // The tag applies to this call only: the plain warn on the next line comes out with tag
        // null.
        logger.tag("net").info("%d of %s", 2, "three");
        // With no arguments the text is kept as written, so "%d" reaches the tree unformatted.
        logger.warn("plain %d");
        logger.tag("quiet").debug("hidden");
        logger.tag("quiet").warn("shown");
        // json re-indents with two spaces and logs at DEBUG (3); dump prints the int array as "[1,
        // 2]".
        logger.json("{\"a\":1}");
        logger.dump(new int[]{1, 2});
        assertEquals(List.of("4/net: 2 of three", "5/null: plain %d", "5/quiet: shown",
                "3/null: {\n  \"a\": 1\n}", "3/null: [1, 2]"), lines);

        lines.clear();
        // The throwable's stack trace follows the message in the same line, starting with the
        // exception's class and message.
        logger.error(new IllegalStateException("boom"), "failed");
        assertTrue(lines.get(0).startsWith("6/null: failed"));
        assertTrue(lines.get(0).contains("java.lang.IllegalStateException: boom"));

        lines.clear();
        // With no trees left, later calls reach nobody.
        logger.uproot();
        logger.info("gone");
        assertTrue(lines.isEmpty());
    }

    @Test
    public void libraryLoggerPrintsToLogcatThroughTheRegisteredTree() {
        // init runs first so that Logger3's formatted text reaches logcat under LogcatPrinter.TAG.
        LogHelper.init();
        Logger3.debug("queue %s", "idle");
        assertEquals("queue idle", ShadowLog.getLogsForTag(LogcatPrinter.TAG).get(0).msg);

        // The priority passed in reaches logcat unchanged.
        new LogcatPrinter().println(Log.WARN, "own", "text");
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("own").get(0).type);
    }

    @Test
    public void logHelperChunksLongMessagesAndTraces() {
        StringBuilder message = new StringBuilder();
        // 7000 letters cycling through the alphabet, so each 3000-character chunk can be told
        // apart.
        for (int i = 0; i < 7000; i++) {
            message.append((char) ('a' + i % 26));
        }
        // The 7000 characters split into 3000, 3000 and 1000, giving three entries, each prefixed
        // with "p"; the last one is logged at INFO.
        LogHelper.logChunked("p", message.toString(), 2);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LogHelper.TAG);
        assertEquals(3, logs.size());
        assertEquals("p" + message.substring(0, 3000), logs.get(0).msg);
        assertEquals("p" + message.substring(6000), logs.get(2).msg);
        assertEquals(Log.INFO, logs.get(2).type);

        ShadowLog.clear();
        LogHelper.logChunks("p", message.substring(0, 6000), 0);
        LogHelper.logChunked("p", "x", 9);
        // Together the two calls leave exactly two entries under LogHelper.TAG.
        assertEquals(2, ShadowLog.getLogsForTag(LogHelper.TAG).size());

        ShadowLog.clear();
        LogHelper.logTrace("here");
        logs = ShadowLog.getLogsForTag(LogHelper.TAG);
        assertEquals("here", logs.get(0).msg);
        // The second entry holds the call stack, which must name this test method.
        assertTrue(logs.get(1).msg.contains("LoggingTest.logHelperChunksLongMessagesAndTraces"));
    }

    @Test
    public void debugLogWritesOnlyWhenEnabled() {
        DebugLog.debug("off");
        assertTrue(ShadowLog.getLogsForTag(DebugLog.TAG).isEmpty());
        DebugLog.enable();
        DebugLog.error("on");
        // error writes at ERROR level and attaches no throwable.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(DebugLog.TAG).get(0).type);
        assertNull(ShadowLog.getLogsForTag(DebugLog.TAG).get(0).throwable);
    }
}
