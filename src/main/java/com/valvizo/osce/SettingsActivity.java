/*
 * Builds the settings screen from preference XML once the activity is created, adding an ads
 * section only for users who are not ad free. It also attaches a EULA click handler and a change
 * listener that gets the app's analytics tracker.
 */
package com.valvizo.osce;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import com.google.android.gms.analytics.Tracker;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {
    // The preferences hold their change listeners only weakly, so the activity keeps this one.
    private PrefsChangeListener prefsChangeListener;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addPreferences();
    }

    @SuppressWarnings("ConstantConditions")
    private void addPreferences() {
        // Added in this order, so the screen lists settings, licenses and analytics, then ads.
        addPreferencesFromResource(R.xml.pref_settings);
        addPreferencesFromResource(R.xml.pref_licenses);
        addPreferencesFromResource(R.xml.pref_analytics);

        // If the user is not ad free, then add Ad preferences
        SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
        // The ad-free flag comes from the "Prefs" file, while the listener below watches the
        // default preferences, a separate store.
        if (!StationUtils.isAdsFree(prefs))
            addPreferencesFromResource(R.xml.pref_ads);

        Tracker appTracker = ((MyApplication) getApplication()).getTracker(TrackerType.APP_TRACKER);

        // Display EULA
        Preference eulaPref = (Preference) findPreference("EULA");
        // findPreference returns null unless one of the loaded resources defines the EULA key.
        eulaPref.setOnPreferenceClickListener(new EulaClickListener(this));

        // Listen for preference changes
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        prefsChangeListener = new PrefsChangeListener(this, appTracker);
        sp.registerOnSharedPreferenceChangeListener(prefsChangeListener);
    }
}
