/* Stand-in for the mediation SDK's ad types. */
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    SPLASH, BANNER, FEED, INTERSTITIAL, FULLVIDEO, REWARDVIDEO;

    public String getAdType() {
        return name().toLowerCase();
    }
}
