package com.nordevia.iz.bb.ads;

/** How long one attempt may take and how often a request is tried again. */
public class DefaultRetryPolicy {
    private int currentTimeoutMs;

    private int currentRetryCount;

    private final int maxRetries;

    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /** Prepares the next attempt, with a longer timeout; throws the error when none is left. */
    public void retry(RequestError error) throws RequestError {
        if (currentRetryCount >= maxRetries) {
            throw error;
        }
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
    }
}
