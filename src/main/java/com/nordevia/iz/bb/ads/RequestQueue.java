/*
 * One unbounded queue is shared by a fixed set of dispatcher threads. add only enqueues; nothing
 * is served until start has launched the threads. The dispatchers are daemon threads, so they do
 * not keep the process alive.
 */
package com.nordevia.iz.bb.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Requests waiting for the network, served by a few dispatcher threads. */
public class RequestQueue {
    private final BlockingQueue<Request<?>> queue = new LinkedBlockingQueue<>();

    private final NetworkDispatcher[] dispatchers;

    public RequestQueue(Network network, Cache cache, ResponseDelivery delivery, int threads) {
        dispatchers = new NetworkDispatcher[threads];
        for (int i = 0; i < threads; i++) {
            // Every dispatcher gets the same queue, network, cache and delivery, so the threads
            // compete for requests.
            dispatchers[i] = new NetworkDispatcher(queue, network, cache, delivery);
        }
    }

    public void start() {
        for (NetworkDispatcher dispatcher : dispatchers) {
            // Daemon status must be set before start, because a thread that has started throws
            // IllegalThreadStateException.
            dispatcher.setDaemon(true);
            dispatcher.start();
        }
    }

    public <T> Request<T> add(Request<T> request) {
        queue.add(request);
        return request;
    }
}
