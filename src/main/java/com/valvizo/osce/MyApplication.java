package com.valvizo.osce;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** This is a subclass of {@link Application} used to provide shared objects for this app, namely google analytics trackers.
 */
public class MyApplication extends Application {

	private final HashMap<TrackerType, com.google.android.gms.analytics.t> trackers = new HashMap<TrackerType, com.google.android.gms.analytics.t>();

	/**
	 * Creates each tracker on first request and caches it per TrackerType, so later calls return
	 * the same instance. Synchronized so two threads cannot both build one for the same type.
	 */
	synchronized com.google.android.gms.analytics.t getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {

			com.google.android.gms.analytics.j analytics = com.google.android.gms.analytics.j.a((Context) this);
			com.google.android.gms.analytics.t tracker;
			// Only APP_TRACKER reads app_tracker; every other type falls back to the
			// global_tracker configuration.
			if (trackerId == TrackerType.APP_TRACKER) {
				tracker = analytics.a(R.xml.app_tracker);
			} else {
				tracker = analytics.a(R.xml.global_tracker);
			}
			tracker.c(true);
			tracker.b(true);
			trackers.put(trackerId, tracker);

		}
		return trackers.get(trackerId);
	}
}
