/*
 * Activity base that starts an analytics tracker on create, sends page views through trace, and
 * stops the tracker on destroy, discarding any exception these calls throw.
 */
package com.jalvorio.android.paperwar2player;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalyticsActivity extends Activity {
	public static final String GA_ID = "UA-XXXXXXXX-X";
	GoogleAnalyticsTracker tracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.start(GA_ID, this);
			tracker.dispatch();
		} catch (Exception e) {

		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		try {
			if (tracker != null)
				tracker.stop();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	protected void trace(String name) {
		try {
			// A slash is prefixed, so "menu" is sent as "/menu", and dispatch then follows each
			// view.
			tracker.trackPageView("/" + name);
			tracker.dispatch();
		} catch (Exception e) {

		}
	}

}
