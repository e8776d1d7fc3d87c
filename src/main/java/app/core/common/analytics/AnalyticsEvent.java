/*
 * A LinkedHashMap, so properties are logged in the order they were added; a repeated key keeps its
 * first position but takes the new value.
 */
package app.core.common.analytics;

import java.util.LinkedHashMap;

/** The properties of one analytics event. */
public class AnalyticsEvent extends LinkedHashMap<String, Object> {

    public void add(String key, Object value) {
        put(key, value);
    }

    /** The time spent, in milliseconds, under the given key. */
    public void addDuration(String key, long millis) {
        put(key, millis);
    }
}
