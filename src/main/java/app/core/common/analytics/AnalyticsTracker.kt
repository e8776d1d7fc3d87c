package app.core.common.analytics

import android.util.Log

/** Sends analytics events with their properties; here they are written to Logcat. */
class AnalyticsTracker {
    companion object {
        @JvmStatic
        fun trackEvent(name: String, screen: String?, properties: AnalyticsEvent) {
            Log.i(ScreenTracker.TAG, "event $name screen $screen $properties")
        }

        @JvmStatic
        fun track(name: String, screen: String?, properties: AnalyticsEvent) = trackEvent(name, screen, properties)

        /** For callers whose event name is typed nullable. */
        @JvmStatic
        @JvmName("trackNamed")
        fun track(name: String?, screen: String?, properties: AnalyticsEvent) = trackEvent(name.toString(), screen, properties)

        @JvmStatic
        fun track(name: String, properties: AnalyticsEvent) = trackEvent(name, null, properties)
    }
}
