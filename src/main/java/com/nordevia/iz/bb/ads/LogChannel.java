package com.nordevia.iz.bb.ads;

/** Where a log line is written. */
public interface LogChannel {
    void println(int priority, String tag, String message);
}
