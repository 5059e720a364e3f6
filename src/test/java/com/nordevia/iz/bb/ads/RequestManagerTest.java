/*
 * Tests RequestManager and its request classes against a local HttpServer with three routes. /echo
 * answers 200 with the method and body, /fail answers 500 with "broken", and /slow counts each hit
 * and answers after 1.5 s. Result keeps whichever listener callback fires and notes whether it ran
 * on the main looper. Its await idles the main looper while polling, so callbacks posted there can
 * run. The tests cover GET and POST, an error status, a refused connection and the retry policy's
 * growing timeouts.
 */
package com.nordevia.iz.bb.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private HttpServer server;
    /**
     * Handler threads increment this while the test thread reads it, so it is atomic.
     */
    private final AtomicInteger slowHits = new AtomicInteger();
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Four handler threads let a retried /slow attempt be served while an earlier one is still
        // sleeping.
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A GET has an empty body, so the answer is "GET " with a trailing space.
            answer(exchange, 200, exchange.getRequestMethod() + " " + body);
        });
        server.createContext("/fail", exchange -> answer(exchange, 500, "broken"));
        server.createContext("/slow", exchange -> {
            slowHits.incrementAndGet();
            try {
                // 1500 ms is longer than every attempt's timeout in the retry test, so each
                // attempt times out.
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            answer(exchange, 200, "late");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // The exact length goes in the header; closing the body stream ends the exchange.
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Collects what reaches a listener, and whether it arrived on the main thread. */
    static class Result implements RequestManager.Listener {
        final AtomicReference<Object> value = new AtomicReference<>();
        /**
         * Written on whichever thread calls the listener and read by the test thread, hence
         * volatile.
         */
        volatile boolean onMainThread;

        @Override
        public void onResponse(String message) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            value.set(message);
        }

        @Override
        public void onError(RequestError error) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            value.set(error);
        }

        /**
         * Waits at most 20 s of real time; on timeout it returns null and the caller's assertions
         * fail.
         */
        Object await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (value.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return value.get();
        }
    }

    private Object send(int method, String path, String body) throws InterruptedException {
        Result result = new Result();
        RequestManager.getInstance(RuntimeEnvironment.getApplication())
                .sendRequest(method, base + path, null, body, true, result);
        Object value = result.await();
        // Every answer, success or error, must reach the listener on the main thread.
        assertTrue(result.onMainThread);
        return value;
    }

    @Test
    public void getAndPostReachTheServerAndAnswerOnTheMainThread() throws Exception {
        assertEquals("GET ", send(Request.Method.GET, "/echo", null));
        assertEquals("POST {\"a\":1}", send(Request.Method.POST, "/echo", "{\"a\":1}"));
    }

    @Test
    public void errorStatusReachesOnErrorWithTheAnswer() throws Exception {
        RequestError error = (RequestError) send(Request.Method.GET, "/fail", null);
        // An error status keeps the server's answer: status 500 and the body bytes of "broken".
        assertEquals(500, error.networkResponse.statusCode);
        assertEquals("broken", new String(error.networkResponse.data, StandardCharsets.UTF_8));
    }

    @Test
    public void anUnreachableAddressReachesOnError() throws Exception {
        // The socket is closed before the request, so nothing listens on that port and the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            base = "http://127.0.0.1:" + closed.getLocalPort();
        }
        RequestError error = (RequestError) send(Request.Method.GET, "/", null);
        // With no answer there is no networkResponse; the refusal is kept as the cause.
        assertNull(error.networkResponse);
        assertTrue(error.getCause() instanceof ConnectException);
    }

    @Test
    public void eachAttemptGetsTheRetryPolicysTimeout() throws Exception {
        Result result = new Result();
        StringRequest request = new StringRequest(Request.Method.GET, base + "/slow",
                result::onResponse, result::onError);
        // Initial timeout 300 ms, two retries, multiplier 1. The timeout grows by itself times the
        // multiplier, so the attempts get 300, 600 and 1200 ms, all shorter than the server's 1500
        // ms sleep.
        request.setRetryPolicy(new DefaultRetryPolicy(300, 2, 1f));
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).add(request);
        assertTrue(result.await() instanceof RequestError);
        // Three hits: the first attempt plus two retries.
        assertEquals(3, slowHits.get());
    }

    @Test
    public void retryPolicyBacksOffUntilNoRetryIsLeft() throws Exception {
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100, 2, 1f);
        RequestError error = new RequestError(new IOException());
        // 100 + 100 × 1 = 200, and then 200 + 200 × 1 = 400.
        policy.retry(error);
        assertEquals(200, policy.getCurrentTimeout());
        policy.retry(error);
        assertEquals(400, policy.getCurrentTimeout());
        try {
            // With both retries used, retry throws the same error it was given.
            policy.retry(error);
            throw new AssertionError("no retry should be left");
        } catch (RequestError thrown) {
            assertEquals(error, thrown);
        }
    }
}
