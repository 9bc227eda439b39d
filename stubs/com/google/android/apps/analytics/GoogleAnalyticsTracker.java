/*
 * Stand-in for the Google Analytics for Android tracker, an outside service that is not rebuilt:
 * it keeps the account it was started with and the page views it was given, and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String accountId;
	private final List<String> pageViews = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String accountId, Context context) {
		this.accountId = accountId;
	}

	public void trackPageView(String page) {
		pageViews.add(page);
	}

	/** Nothing is sent. */
	public boolean dispatch() {
		return true;
	}

	public void stop() {
		accountId = null;
	}

	/** The page views recorded since the program started, oldest first. */
	public List<String> getPageViews() {
		return pageViews;
	}
}
