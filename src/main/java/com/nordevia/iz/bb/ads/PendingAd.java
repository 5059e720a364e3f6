package com.nordevia.iz.bb.ads;

/** An ad waiting for an activity to show on: its message (AdManager2.MSG_SHOW_*) and its request. */
public class PendingAd {
    private final int message;
    private final AdRequest request;

    public PendingAd(int message, AdRequest request) {
        this.message = message;
        this.request = request;
    }

    public int getMessage() {
        return message;
    }

    public AdRequest getRequest() {
        return request;
    }
}
