/*
 * Static logcat front end that sends debug, error and info messages under one shared tag, but only
 * after enable() has turned it on.
 */
package com.nordevia.iz.bb.ads;

import android.util.Log;

public class DebugLog {
	public static final String TAG = StringDecoder2.decode(new byte[]{}, new byte[]{});
	/**
	 * Starts false, so every call is dropped until enable() runs; nothing shown turns it back off.
	 */
	public static boolean enabled = false;

	public static void enable() {
		enabled = true;
	}

	public static void debug(String message) {
		if (enabled) {
			Log.d(TAG, message);
		}
	}

	public static void error(String message) {
		if (enabled) {
			Log.e(TAG, message);
		}
	}

	public static void info(String message) {
		if (enabled) {
			Log.i(TAG, message);
		}
	}
}
