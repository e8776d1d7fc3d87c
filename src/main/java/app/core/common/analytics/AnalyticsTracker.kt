/*
 * Static entry points that each write one info line under ScreenTracker.TAG. The overloads that
 * take properties end in trackEvent(name, screen, properties), and the bare ones end in logEvent.
 * Clicks, tab selections and source-tagged events have their own line formats.
 */
package app.core.common.analytics

import android.util.Log

/** Sends analytics events, clicks and tab selections; here they are written to Logcat. */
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

        @JvmStatic
        fun logEvent(event: String?) {
            Log.i(ScreenTracker.TAG, "event $event")
        }

        @JvmStatic
        fun trackClick(event: String?) {
            Log.i(ScreenTracker.TAG, "click $event")
        }

        @JvmStatic
        fun trackEvent(event: String?) = logEvent(event)

        @JvmStatic
        fun track(event: String?) = logEvent(event)

        @JvmStatic
        fun trackTabSelected(tab: CharSequence?) {
            Log.i(ScreenTracker.TAG, "tab selected $tab")
        }

        @JvmStatic
        fun trackEvent(source: String?, event: String?) {
            // The line gives the event first, then the source.
            Log.i(ScreenTracker.TAG, "event $event source $source")
        }
    }
}
