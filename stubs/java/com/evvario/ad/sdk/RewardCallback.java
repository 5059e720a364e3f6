/* Stand-in for the ad SDK's rewarded-video callback: the result of one rewarded video. */
package com.evvario.ad.sdk;

public interface RewardCallback {
    void onResult(boolean rewarded);
}
