/*
 * Wraps one shared logger, built when the class loads. Trees are planted with plant, and log sends
 * a throwable at error level.
 */
package com.nordevia.iz.bb.ads;

/** The library's static logging facade over one DefaultLogger. */
public class Logger3 {
    static final Logger2 LOGGER = new DefaultLogger();

    public static void plant(LogTree tree) {
        LOGGER.plant(tree);
    }

    public static void debug(String message, Object... args) {
        LOGGER.debug(message, args);
    }

    public static void log(Throwable t, String message, Object... args) {
        LOGGER.error(t, message, args);
    }
}
