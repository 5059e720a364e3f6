package com.nordevia.iz.bb.ads;

/** Told of an ad's outcome by an AdProvider; the library's own callers pass none. */
public interface AdCallback {
    void onReward();

    void onFailed(String error);
}
