// Stand-in for Google Analytics' HitBuilders, under the names the app calls: the event and timing
// hit builders. Each builds a plain map of the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    // The fields both builders keep, starting with the hit type, and the map they build.
    static class HitBuilder {
        final Map<String, String> fields = new HashMap<String, String>();

        HitBuilder(String hitType) {
            fields.put("&t", hitType);
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("&el", label);
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setCategory(String category) {
            fields.put("&utc", category);
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            fields.put("&utv", variable);
            return this;
        }

        public TimingBuilder setValue(long value) {
            fields.put("&utt", Long.toString(value));
            return this;
        }
    }
}
