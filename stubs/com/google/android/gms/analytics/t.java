// Stand-in for Google Analytics' Tracker under the short name the app uses, with exception reporting as a stored flag. Sends nothing.
package com.google.android.gms.analytics;

public class t extends Tracker {
    private boolean exceptionReporting;

    t(GoogleAnalytics analytics, int configResId) {
        super(analytics, configResId);
    }

    /** Enables exception reporting (only stored). */
    public void c(boolean enabled) {
        exceptionReporting = enabled;
    }
}
