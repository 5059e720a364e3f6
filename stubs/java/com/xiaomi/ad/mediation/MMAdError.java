/* Stand-in for the second ad SDK's error. An ad with no slot id fails to load (loadError). */
package com.xiaomi.ad.mediation;

import android.text.TextUtils;

public class MMAdError {
    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error a load for this slot ends with, or null when it loads. */
    public static MMAdError loadError(String slotId) {
        return TextUtils.isEmpty(slotId) ? new MMAdError(-100, "empty slot id") : null;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
