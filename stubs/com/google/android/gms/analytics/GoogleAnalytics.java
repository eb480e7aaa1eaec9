// Stand-in for Google Analytics' GoogleAnalytics, under the names the app calls. Nothing is sent anywhere: trackers keep their hits in memory.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
    private static j instance;

    private volatile boolean appOptOut;
    private final List<String> activityReports = new ArrayList<String>();

    GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    /** Reports an activity start. */
    public void a(Activity activity) {
        synchronized (activityReports) {
            activityReports.add("start " + activity.getClass().getName());
        }
    }

    /** Reports an activity stop. */
    public void c(Activity activity) {
        synchronized (activityReports) {
            activityReports.add("stop " + activity.getClass().getName());
        }
    }

    /** Sets the app-level opt-out; while set, hits are dropped. */
    public void b(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean isAppOptedOut() {
        return appOptOut;
    }

    /** A new tracker configured from the given xml resource (only the id is kept). */
    public t a(int xmlResId) {
        return new t(this, xmlResId);
    }

    /** The activity starts and stops reported so far, e.g. "start com.example.Main". */
    public List<String> activityReports() {
        synchronized (activityReports) {
            return new ArrayList<String>(activityReports);
        }
    }
}
