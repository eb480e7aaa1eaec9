// Stand-in for Google Analytics' Tracker, under the names the app calls. Hits are kept in memory and sent nowhere; while the app is opted out they are dropped.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final int configResId;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private boolean advertisingIdCollection;
    private boolean exceptionReporting;

    Tracker(GoogleAnalytics analytics, int configResId) {
        this.analytics = analytics;
        this.configResId = configResId;
    }

    /** Records the hit, unless analytics is opted out. */
    public void send(Map<String, String> hit) {
        if (analytics.isAppOptedOut() || hit == null) {
            return;
        }
        synchronized (hits) {
            hits.add(new HashMap<String, String>(hit));
        }
    }

    /** Only stored. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** Only stored. */
    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    /** The hits recorded so far, oldest first. */
    public List<Map<String, String>> sentHits() {
        synchronized (hits) {
            return new ArrayList<Map<String, String>>(hits);
        }
    }
}
