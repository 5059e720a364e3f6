/* Stand-in for the ad SDK's show callback. */
package com.evvario.ad.sdk;

public interface AdCallBack {
    void showAdFail();

    void onSuccess();
}
