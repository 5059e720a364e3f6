/*
 * Declares the logger that Logger3 delegates to. Trees are planted to receive lines, and each
 * level method takes a message with its arguments.
 */
package com.nordevia.iz.bb.ads;

/** A logger that formats messages and hands them to its planted trees. */
public interface Logger2 {
    void plant(LogTree tree);

    void uproot();

    /**
     * Returns a Logger2, so a tag can be chained in front of a level call.
     */
    Logger2 tag(String tag);

    void log(int priority, String tag, String message, Throwable t);

    void verbose(String message, Object... args);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(Throwable t, String message, Object... args);

    void report(String message, Object... args);

    void wtf(String message, Object... args);

    void dump(Object obj);

    void json(String json);

    void xml(String xml);
}
