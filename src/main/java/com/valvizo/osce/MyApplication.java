package com.valvizo.osce;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import java.util.HashMap;

/** This is a subclass of {@link Application} used to provide shared objects for this app, namely google analytics trackers.
 */
public class MyApplication extends Application {

	private final HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

	/**
	 * Creates each tracker on first request and caches it per TrackerType, so later calls return
	 * the same instance. Synchronized so two threads cannot both build one for the same type.
	 */
	synchronized Tracker getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker;
			// Only APP_TRACKER reads app_tracker; every other type falls back to the
			// global_tracker configuration.
			if (trackerId == TrackerType.APP_TRACKER) {
				tracker = analytics.newTracker(R.xml.app_tracker);
			} else {
				tracker = analytics.newTracker(R.xml.global_tracker);
			}
			tracker.enableExceptionReporting(true);
			tracker.enableAdvertisingIdCollection(true);
			trackers.put(trackerId, tracker);

		}
		return trackers.get(trackerId);
	}
}
