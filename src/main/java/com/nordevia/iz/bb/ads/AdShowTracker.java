package com.nordevia.iz.bb.ads;

/** When a timed ad request last showed an ad. */
public class AdShowTracker {
    public static long lastShowTime;
}
