/*
 * Reacts to settings changes by key. The analytics flag switches Google Analytics opt-out for the
 * whole app. The speech and fullscreen-ads flags each send an analytics event carrying their new
 * value.
 */
package com.valvizo.osce;

import android.content.SharedPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final SettingsActivity activity;
	final Tracker tracker;
	
	PrefsChangeListener(SettingsActivity inputActivity, Tracker inputTracker) {
		
		activity = inputActivity;
		tracker = inputTracker;
		
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// Keys other than the three checked here are ignored.
		if (key.equals("analytics_opt")) {
			
			// Opt-out is the inverse of the stored flag, and the flag defaults to true, so a
			// missing value leaves analytics on.
			GoogleAnalytics.getInstance(activity
					
					.getApplicationContext())
					
					.setAppOptOut(!sharedPreferences.getBoolean(key, true));
			
		}
			
		else if (key.equals("speech_checkbox")) 
			
			tracker.send(new HitBuilders.EventBuilder().setCategory("PREFS SPEECH")
					
					.setAction("SET: " + sharedPreferences.getBoolean(key, false))
					
					.build());
			
		else if (key.equals("fullscreen_ads"))
				
				tracker.send(new HitBuilders.EventBuilder().setCategory("PREFS INTERST_ADS")
						
						.setAction("SET: " + sharedPreferences.getBoolean(key, false))
						
						.build());
		
		}
	
	
}
