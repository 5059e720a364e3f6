package com.nordevia.iz.bb.ads;

import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.util.concurrent.BlockingQueue;

/**
 * Provides a thread for performing network dispatch from a queue of requests.
 * 
 * Requests added to the specified queue are processed from the network via a
 * specified {@link Network} interface. Responses are committed to cache, if
 * eligible, using a specified {@link Cache} interface. Valid responses and
 * errors are posted back to the caller via a {@link ResponseDelivery}.
 */
public class NetworkDispatcher extends Thread {
	/** The queue of requests to service. */
	public final BlockingQueue<Request<?>> queue;
	/** The network interface for processing requests. */
	public final Network network;
	/** The cache to write to. */
	public final Cache cache;
	/** For posting responses and errors. */
	public final ResponseDelivery delivery;
	/** Used for telling us to die. */
	public volatile boolean quit = false;

	/**
	 * Creates a new network dispatcher thread. You must call
	 * {@link #start()} in order to begin processing.
	 * 
	 * @param queue
	 *            Queue of incoming requests for triage
	 * @param network
	 *            Network interface to use for performing requests
	 * @param cache
	 *            Cache interface to use for writing responses to cache
	 * @param delivery
	 *            Delivery interface to use for posting responses
	 */
	public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network,
			Cache cache, ResponseDelivery delivery) {
		this.queue = queue;
		this.network = network;
		this.cache = cache;
		this.delivery = delivery;
	}

	/**
	 * Forces this dispatcher to quit immediately. If any requests are still in
	 * the queue, they are not guaranteed to be processed.
	 */
	public void quit() {
		quit = true;
		interrupt();
	}

	public final void applyTrafficTag(Request<?> request) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
		}
	}

	@Override
	public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		while (true) {
			try {
				takeAndProcess();
			} catch (InterruptedException e) {
				if (quit) {
					Thread.currentThread().interrupt();
					return;
				}
				Logger3.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
			}
		}
	}

	public final void takeAndProcess() throws InterruptedException {
		// Get a request from the queue.
		Request<?> request = queue.take();

		processRequest(request);
	}

	/**
	 * 处理单个请求：执行网络请求，解析响应，按需写入缓存并分发结果或错误。
	 *
	 * @param request 待处理的请求
	 */
	public void processRequest(Request<?> request) {
		long startTimeMs = SystemClock.elapsedRealtime();
		request.setStage(3);
		try {
			request.addMarker(StringDecoder2.decode(new byte[]{}, new byte[]{}));

			if (request.isCanceled()) {
				request.finish(StringDecoder2.decode(new byte[]{}, new byte[]{}));
				request.markDelivered();
				return;
			}

			// 设置通信标签
			applyTrafficTag(request);
			// 执行网络请求
			NetworkResponse networkResponse = network.performRequest(request);

			request.addMarker(StringDecoder2.decode(new byte[]{}, new byte[]{}));

			// 304 未修改且已分发过响应，无需再次分发
			if (networkResponse.notModified && request.hasHadResponseDelivered()) {
				request.finish(StringDecoder2.decode(new byte[]{}, new byte[]{}));
				request.markDelivered();
				return;
			}

			// Parse the response here on the worker thread.
			Response<?> response = request.parseNetworkResponse(networkResponse);

			request.addMarker(StringDecoder2.decode(new byte[]{}, new byte[]{}));

			// Write to cache if applicable.
			if (request.shouldCache() && response.result != null) {
				cache.put(request.getCacheKey(), response.result);
				request.addMarker(StringDecoder2.decode(new byte[]{}, new byte[]{}));
			}

			// Post the response back.
			request.markComplete();
			delivery.postResponse(request, response);
			request.setResponse(response);
		} catch (RequestError volleyError) {
			volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
			deliverError(request, volleyError);
			request.markDelivered();
		} catch (Exception e) {
			Logger3.log(e, StringDecoder2.decode(new byte[]{}, new byte[]{}), e.toString());
			RequestError volleyError = new RequestError(e);
			volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
			delivery.postError(request, volleyError);
			request.markDelivered();
		} finally {
			request.setStage(4);
		}
	}

	public final void deliverError(Request<?> request, RequestError error) {
		error = request.parseNetworkError(error);
		delivery.postError(request, error);
	}
}
