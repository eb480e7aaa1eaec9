/*
 * When the preference is clicked, shows the EULA string resource in a plain dialog built on the
 * settings activity and reports the click as handled.
 */
package com.valvizo.osce;

import android.app.AlertDialog;
import android.preference.Preference;

class EulaClickListener implements Preference.OnPreferenceClickListener {

	final SettingsActivity activity;
	
	EulaClickListener(SettingsActivity inputActivity) { this.activity = inputActivity; }
	
	@Override
	public boolean onPreferenceClick(Preference preference) {

		// get dialog builder
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		builder.setMessage(R.string.EULA).create() // set text to EULA and display dialog
		
			.show();
		
		// Returning true marks the click as consumed, so no other click handling runs for this
		// preference.
		return true;
		
	}
	
}
