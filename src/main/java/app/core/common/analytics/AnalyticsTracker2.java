package app.core.common.analytics;

import android.util.Log;

/** Click and event tracking; each event is written to Logcat under the analytics tag. */
public final class AnalyticsTracker2 {
    private AnalyticsTracker2() {
    }

    public static void logEvent(String event) {
        Log.i(ScreenTracker.TAG, "event " + event);
    }

    public static void trackClick(String event) {
        Log.i(ScreenTracker.TAG, "click " + event);
    }

    public static void trackEvent(String event) {
        logEvent(event);
    }

    public static void track(String event) {
        logEvent(event);
    }

    public static void trackTabSelected(CharSequence tab) {
        Log.i(ScreenTracker.TAG, "tab selected " + tab);
    }

    public static void trackEvent(String source, String event) {
        Log.i(ScreenTracker.TAG, "event " + event + " source " + source);
    }
}
