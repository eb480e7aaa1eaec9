/*
 * Reads a tag's duration (key tag+"D") or warning (key tag+"W") in ms, falling back to the global
 * setting and then to 480000 (8 min) or 120000 (2 min).
 */
package com.valvizo.osce;

import android.content.SharedPreferences;

public final class PrefsHelper {
    public static final int getDuration(String tag, SharedPreferences prefs) {
        return prefs.getInt(tag + "D", prefs.getInt("global_duration", 480000));
    }

    public static final int getWarning(String tag, SharedPreferences prefs) {
        return prefs.getInt(tag + "W", prefs.getInt("global_warning", 120000));
    }
}
