// Stand-in for Google Analytics' GoogleAnalytics, under the names the app calls. Nothing is sent anywhere: trackers keep their hits in memory.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;


public class GoogleAnalytics {
    private static j instance;

    private volatile boolean appOptOut;

    GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    /** Reports an activity start: logged only. */
    public void a(Activity activity) {
        Log.d("Analytics", "start " + activity.getClass().getName());
    }

    /** Reports an activity stop: logged only. */
    public void c(Activity activity) {
        Log.d("Analytics", "stop " + activity.getClass().getName());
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
}
