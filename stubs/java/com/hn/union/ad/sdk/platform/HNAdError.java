/* Stand-in for the mediation SDK's ad error: a code and a message. */
package com.hn.union.ad.sdk.platform;

public class HNAdError {
    private final int code;
    private final String msg;

    public HNAdError(String msg) {
        this(-1, msg);
    }

    public HNAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "HNAdError{code=" + code + ", msg=" + msg + "}";
    }
}
