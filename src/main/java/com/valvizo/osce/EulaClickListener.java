package com.valvizo.osce;

import android.preference.Preference;

class EulaClickListener implements Preference.OnPreferenceClickListener {

	final SettingsActivity activity;
	
	EulaClickListener(SettingsActivity inputActivity) { this.activity = inputActivity; }
	
	@Override
	public boolean onPreferenceClick(Preference preference) {

		// get dialog builder
		android.support.v7.a.u builder = new android.support.v7.a.u(activity);
		
		builder.a(R.string.EULA).b() // set text to EULA and display dialog
		
			.show();
		
		// Returning true marks the click as handled, so the preference's default handling is
		// skipped.
		return true;
		
	}
	
}
