/*
 * Keeps one lazily created RequestManager that owns a single request queue built from the
 * application context. sendRequest wraps the caller's body, form params and content-type choice in
 * a string request, forwards success and failure to a Listener, attaches a fixed retry policy and
 * enqueues it.
 */
package com.nordevia.iz.bb.ads;

import android.content.Context;

import java.util.Map;

public class RequestManager {
	public static final int TIMEOUT_MS = 3000;

	public static final int MAX_RETRIES = 2;

	public final static float BACKOFF_MULTIPLIER = 1.0f;

	public static RequestManager instance;

	public RequestQueue requestQueue;

	public static Context context;

	/**
	 * Synchronized so concurrent first calls build only one instance; once it exists, the context
	 * passed in later calls is ignored.
	 */
	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestManager(context);
		}
		return instance;

	}

	public RequestManager(Context context) {
		// The static context must be set before getRequestQueue runs, because that method reads it
		// to build the queue.
		RequestManager.context = context;
		requestQueue = getRequestQueue();
	}

	public final RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = RequestQueueFactory.newRequestQueue(context
					.getApplicationContext());
		}
		return requestQueue;
	}

	public final void add(Request req) {
		getRequestQueue().add(req);
	}

	public interface Listener {
		void onResponse(String message);

		void onError(RequestError error);
	}

	public void sendRequest(int method, String url,
			final Map<String, String> params, final String requestBody,
			final boolean json, final Listener listener) {
		Request<String> request = new StringRequest(method, url,
				new com.nordevia.iz.bb.ads.Response.ResponseListener<String>() {

					@Override
					public void onResponse(String response) {
						listener.onResponse(response);

					}
				}, new com.nordevia.iz.bb.ads.Response.ErrorListener() {

					@Override
					public void onErrorResponse(RequestError error) {
						listener.onError(error);
					}
				}) {

			@Override
			public byte[] getBody() {
				// A null requestBody sends no body; otherwise getBytes encodes it with the
				// platform default charset.
				return requestBody == null ? null : requestBody.getBytes();
			}

			@Override
			public Map<String, String> getParams() {
				return params;
			}

			@Override
			public String getBodyContentType() {
				return json ? StringDecoder2.decode(new byte[]{}, new byte[]{}) : StringDecoder2.decode(new byte[]{}, new byte[]{});
			}
		};
		// Each attempt starts with a 3000 ms timeout and allows at most 2 retries.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(TIMEOUT_MS,
				MAX_RETRIES, BACKOFF_MULTIPLIER);
		request.setRetryPolicy(retryPolicy);
		add(request);

	}

}
