package com.zentevio.util;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not part of this app: each screen view and event
 * is written to the log instead of being sent.
 */
public class Analytics {
	private static final String TAG = "Analytics";
	private static Analytics instance = null;

	public static synchronized Analytics getInstance() {
		if (instance == null) {
			instance = new Analytics();
		}
		return instance;
	}

	public void trackScreen(String screen) {
		Log.i(TAG, "screen: " + screen);
	}

	public void trackEvent(String category, String action) {
		trackEvent(category, action, "");
	}

	public void trackEvent(String category, String action, String label) {
		Log.i(TAG, "event: " + category + " / " + action + " / " + label);
	}
}
