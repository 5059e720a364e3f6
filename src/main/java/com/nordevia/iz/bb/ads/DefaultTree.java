package com.nordevia.iz.bb.ads;

/** Takes every line and prints it to logcat. */
public class DefaultTree implements LogTree {
    private final LogChannel printer = new LogcatPrinter();

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void println(int priority, String tag, String message) {
        printer.println(priority, tag, message);
    }
}
