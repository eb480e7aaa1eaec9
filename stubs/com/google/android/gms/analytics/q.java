// Stand-in for Google Analytics' timing hit builder, under the short name the app calls. Builds a plain map of the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class q {
    private final Map<String, String> fields = new HashMap<String, String>();

    public q() {
        fields.put("&t", "timing");
    }

    /** Timing category. */
    public q b(String category) {
        fields.put("&utc", category);
        return this;
    }

    /** Timing variable. */
    public q a(String variable) {
        fields.put("&utv", variable);
        return this;
    }

    /** Timing value. */
    public q a(long value) {
        fields.put("&utt", Long.toString(value));
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
