/*
 * Base for a queued HTTP request. A subclass parses the raw bytes into a typed result and delivers
 * it, while errors go to the optional error listener. Each request carries its own retry policy,
 * which the network reads for the timeout and the number of retries. The delivered flag is
 * volatile, so a write on one thread is seen by reads on other threads.
 */
package com.nordevia.iz.bb.ads;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/** One HTTP request for the queue: it parses its answer and hands it to its listeners. */
public abstract class Request<T> {

    /** HTTP methods. */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;

    private final String url;

    private final Response.ErrorListener errorListener;

    /**
     * By default there is one attempt of 2500 ms. With zero retries, the first IOException comes
     * back as the request's error.
     */
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 0, 1f);

    private volatile boolean responseDelivered;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL alone is the key, so a GET and a POST to the same URL share it.
     */
    public String getCacheKey() {
        return url;
    }

    public int getTrafficStatsTag() {
        String host = Uri.parse(url).getHost();
        // Traffic is tagged by the hashCode of the host string. A URL without a host, such as a
        // bare relative path, gives 0.
        return TextUtils.isEmpty(host) ? 0 : host.hashCode();
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** Nothing cancels a request. */
    public boolean isCanceled() {
        return false;
    }

    /** Only GET answers are offered to the cache. */
    public boolean shouldCache() {
        return method == Method.GET;
    }

    /** Stages are not tracked: nothing reads them. */
    public void setStage(int stage) {
    }

    /**
     * Each marker is logged at debug level, followed by a space and the URL.
     */
    public void addMarker(String marker) {
        DebugLog.debug(marker + " " + url);
    }

    public void finish(String marker) {
        addMarker(marker);
    }

    public void markDelivered() {
        responseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return responseDelivered;
    }

    /** Completion and the parsed response are not kept: nothing reads them. */
    public void markComplete() {
    }

    public void setResponse(Response<?> response) {
    }

    public Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Returns null here, so a POST sends no body unless a subclass overrides this method.
     */
    public byte[] getBody() {
        return null;
    }

    public RequestError parseNetworkError(RequestError error) {
        return error;
    }

    /**
     * With no error listener, the error is dropped.
     */
    public void deliverError(RequestError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);
}
