package com.nordevia.iz.bb.ads;

/** When set, the ad containers are drawn with a background colour so their bounds show. */
public class DebugFlag {
    public static boolean enabled = false;
}
