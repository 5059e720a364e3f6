package com.nordevia.iz.bb.ads;

/** Hands parsed responses and errors back to their requests' listeners. */
public interface ResponseDelivery {
    void postResponse(Request<?> request, Response<?> response);

    void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    void postError(Request<?> request, RequestError error);
}
