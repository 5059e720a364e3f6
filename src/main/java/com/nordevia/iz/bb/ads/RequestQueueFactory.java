/*
 * Builds a request queue from an HttpURLConnection network, a cache and a delivery that posts to
 * the main looper, with two dispatcher threads started before the queue is returned.
 * performRequest loops over single attempts. An IOException asks the request's retry policy for
 * another try with a longer timeout, or is rethrown as a RequestError. A status of 400 or above
 * fails at once, and any lower status is returned, 304 included.
 */
package com.nordevia.iz.bb.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Builds a started request queue that performs requests over HttpURLConnection. */
public class RequestQueueFactory {
    private static final int THREADS = 2;

    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new UrlConnectionNetwork(), new Cache(),
                new HandlerDelivery(new Handler(Looper.getMainLooper())), THREADS);
        queue.start();
        return queue;
    }

    /** Tries a request until it gets an answer or its retry policy gives up. */
    static class UrlConnectionNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws RequestError {
            while (true) {
                NetworkResponse response;
                try {
                    // The timeout is read again on each pass because retry grows it. With the
                    // default policy of 2500 ms and no retries, one failure ends the request.
                    response = perform(request, request.getRetryPolicy().getCurrentTimeout());
                } catch (IOException e) {
                    request.getRetryPolicy().retry(new RequestError(e));
                    continue;
                }
                // Error statuses are not retried. They end the request with the response attached,
                // so the status and error body can be read from it.
                if (response.statusCode >= 400) {
                    throw new RequestError(response);
                }
                return response;
            }
        }

        private static NetworkResponse perform(Request<?> request, int timeoutMs) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            try {
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.setUseCaches(false);
                // Only a POST reads the body. Any other method leaves the connection's default GET
                // in place and writes nothing.
                byte[] body = request.getMethod() == Request.Method.POST ? request.getBody() : null;
                if (request.getMethod() == Request.Method.POST) {
                    connection.setRequestMethod("POST");
                }
                if (body != null) {
                    if (!TextUtils.isEmpty(request.getBodyContentType())) {
                        connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    }
                    // Output must be enabled before getOutputStream is called. The try block
                    // closes the stream before the status is read.
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                // From 400 upward the body comes from the error stream. That stream can be null,
                // which gives an empty array.
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] data = in == null ? new byte[0] : readAll(in);
                return new NetworkResponse(status, data);
            } finally {
                // Runs even when a write or read throws, so the connection is released on every
                // path.
                connection.disconnect();
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try (InputStream stream = in) {
                // Reads the whole stream into memory, with no size cap, and then closes it.
                return stream.readAllBytes();
            }
        }
    }
}
