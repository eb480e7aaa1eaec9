// Stand-in for Google Analytics' event hit builder, under the short name the app calls. Builds a plain map of the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class n {
    private final Map<String, String> fields = new HashMap<String, String>();

    public n() {
        fields.put("&t", "event");
    }

    /** Event category. */
    public n a(String category) {
        fields.put("&ec", category);
        return this;
    }

    /** Event action. */
    public n b(String action) {
        fields.put("&ea", action);
        return this;
    }

    /** Event label. */
    public n c(String label) {
        fields.put("&el", label);
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
