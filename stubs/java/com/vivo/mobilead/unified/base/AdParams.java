/*
 * Stand-in for the ad SDK's request parameters. An ad with no position id fails to load, and so
 * does one whose position id is listed in the system property "vivo.noFill" (comma-separated):
 * the ad network has no ad for it.
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import java.util.function.Consumer;

public class AdParams {
    private final String positionId;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
    }

    /** Answers a load with these parameters: ready, or failed with the reason. */
    public void answer(Runnable ready, Consumer<VivoAdError> failed) {
        VivoAdError error = loadError();
        if (error != null) {
            failed.accept(error);
        } else {
            ready.run();
        }
    }

    private VivoAdError loadError() {
        if (TextUtils.isEmpty(positionId)) {
            return new VivoAdError(402, "empty position id");
        }
        String noFill = "," + System.getProperty("vivo.noFill", "") + ",";
        return noFill.contains("," + positionId + ",") ? new VivoAdError(40218, "no fill") : null;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int widthDp) {
            return this;
        }

        public Builder setNativeExpressHegiht(int heightDp) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
