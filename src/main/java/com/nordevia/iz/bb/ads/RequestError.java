package com.nordevia.iz.bb.ads;

/** Why a request failed: no answer (the cause), or an answer with an error status. */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    public RequestError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        this.networkResponse = response;
    }

    /** The time spent is not kept: nothing reads it. */
    public void setNetworkTimeMs(long networkTimeMs) {
    }
}
