// Stand-in for Google Analytics' GoogleAnalytics, under the names the app calls. Nothing is sent anywhere: trackers keep their hits in memory.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;


public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private volatile boolean appOptOut;

    GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Logged only. */
    public void reportActivityStart(Activity activity) {
        Log.d("Analytics", "start " + activity.getClass().getName());
    }

    /** Logged only. */
    public void reportActivityStop(Activity activity) {
        Log.d("Analytics", "stop " + activity.getClass().getName());
    }

    /** Sets the app-level opt-out; while set, hits are dropped. */
    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean isAppOptedOut() {
        return appOptOut;
    }

    /** A new tracker configured from the given xml resource (only the id is kept). */
    public Tracker newTracker(int xmlResId) {
        return new Tracker(this, xmlResId);
    }
}
