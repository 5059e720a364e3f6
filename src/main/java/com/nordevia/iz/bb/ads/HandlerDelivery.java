package com.nordevia.iz.bb.ads;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Delivers responses and errors.
 */
public class HandlerDelivery implements ResponseDelivery {

    /** Used for posting responses. */
    public final Executor mResponsePoster;

    /**
     * Creates a new response delivery interface.
     * @param handler {@link Handler} to post responses on
     */
    public HandlerDelivery(final Handler handler) {
        // Make an Executor that just wraps the handler.
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * Creates a new response delivery interface.
     * @param executor For running delivery tasks
     */
    public HandlerDelivery(Executor executor) {
        mResponsePoster = executor;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        request.markDelivered();
        request.addMarker(StringDecoder2.decode(new byte[]{}, new byte[]{}));
        mResponsePoster.execute(new DeliverRunnable(request, response, runnable));
    }

    @Override
    public void postError(Request<?> request, RequestError error) {
        request.addMarker(StringDecoder2.decode(new byte[]{}, new byte[]{}));
        Response<?> response = Response.error(error);
        mResponsePoster.execute(new DeliverRunnable(request, response, null));
    }

    /**
     * A Runnable used for delivering a response or error to its request.
     */
    @SuppressWarnings("rawtypes")
    public static class DeliverRunnable implements Runnable {
        public final Request request;
        public final Response response;
        public final Runnable runnable;

        public DeliverRunnable(Request request, Response response, Runnable runnable) {
            this.request = request;
            this.response = response;
            this.runnable = runnable;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // If this request has canceled, finish it and don't deliver.
            if (request.isCanceled()) {
                request.finish(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                return;
            }

            // Deliver a normal response or error, depending.
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }

            // If this is an intermediate response, add a marker, otherwise we're done
            // and the request can be finished.
            if (response.intermediate) {
                request.addMarker(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            } else {
                request.finish(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            }

            // If we have been provided a post-delivery runnable, run it.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
