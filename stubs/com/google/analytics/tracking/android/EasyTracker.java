// Stand-in for the analytics service's activity tracker (analytics is not rebuilt here): it
// sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	/** An activity became visible. */
	public void activityStart(Activity activity) {
	}

	/** An activity stopped being visible. */
	public void activityStop(Activity activity) {
	}
}
