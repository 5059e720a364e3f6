package com.nordevia.iz.bb.ads;

/** A log destination planted in a logger: it takes the lines it finds loggable. */
public interface LogTree extends LogChannel {
    boolean isLoggable(int priority, String tag);
}
