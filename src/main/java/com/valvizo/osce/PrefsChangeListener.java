package com.valvizo.osce;

import android.content.SharedPreferences;

class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final SettingsActivity activity;
	final com.google.android.gms.analytics.t tracker;
	
	PrefsChangeListener(SettingsActivity inputActivity, com.google.android.gms.analytics.t inputTracker) {
		
		activity = inputActivity;
		tracker = inputTracker;
		
	}
	
	/**
	 * Only these three keys are acted on and other keys are ignored. The speech and ads events
	 * report false when unset.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// The stored flag is negated before being passed on, and a missing value counts as true.
		if (key.equals("analytics_opt")) {
			
			com.google.android.gms.analytics.j.a(activity
					
					.getApplicationContext())
					
					.b(!sharedPreferences.getBoolean(key, true));
			
		}
			
		else if (key.equals("speech_checkbox")) 
			
			tracker.a(new com.google.android.gms.analytics.n().a("PREFS SPEECH")
					
					.b("SET: " + sharedPreferences.getBoolean(key, false))
					
					.a());
			
		else if (key.equals("fullscreen_ads"))
				
				tracker.a(new com.google.android.gms.analytics.n().a("PREFS INTERST_ADS")
						
						.b("SET: " + sharedPreferences.getBoolean(key, false))
						
						.a());
		
		}
	
	
}
