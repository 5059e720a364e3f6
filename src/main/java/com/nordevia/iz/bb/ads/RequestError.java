package com.nordevia.iz.bb.ads;

/** Why a request failed: no answer (the cause), or an answer with an error status. */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    private long networkTimeMs;

    public RequestError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        this.networkResponse = response;
    }

    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
