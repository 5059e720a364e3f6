package com.nordevia.iz.bb.ads;

/** Registers log trees with the library's logger. */
public class LogRegistry {
    public static void register(LogTree tree) {
        Logger3.plant(tree);
    }
}
