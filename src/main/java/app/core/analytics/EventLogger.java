/*
 * Writes at info level; log appends the map's toString, so a null map prints as "null".
 */
package app.core.analytics;

import android.util.Log;

/** Writes app events to Logcat under the analytics tag. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String event, java.util.Map<String, Object> properties) {
        Log.i("Analytics", "event " + event + " " + properties);
    }

    public static void trackEvent(String event) {
        Log.i("Analytics", "event " + event);
    }
}
