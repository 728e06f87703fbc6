/*
 * Lazily builds one Volley RequestQueue per process on the first getInstance call, and later calls
 * ignore their context. Requests are tagged before queuing, so they can later be cancelled by that
 * tag.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue, built on the application context.
 */
public class RequestQueueManager {

	private static RequestQueueManager instance;
	private RequestQueue requestQueue;

	private RequestQueueManager(Context context) {
		// The application context keeps the queue from holding the first caller's activity.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized RequestQueueManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestQueueManager(context);
		}
		return instance;
	}

	/**
	 * Tags the request, so it can be cancelled by tag, and queues it.
	 */
	public <T> void addToRequestQueue(Request<T> request, String tag) {
		request.setTag(tag);
		requestQueue.add(request);
	}
}
