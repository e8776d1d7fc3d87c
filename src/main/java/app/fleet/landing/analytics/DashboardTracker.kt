/*
 * Logs dashboard analytics as single Logcat lines. Each enum constant carries a fixed event name
 * for plain clicks, while trackEvent takes any name plus an AnalyticsEvent, which is printed
 * through its toString().
 */
package app.fleet.landing.analytics

import android.util.Log
import app.core.common.analytics.AnalyticsEvent
import app.core.common.analytics.ScreenTracker

/** Dashboard clicks and events, written to Logcat under the analytics tag. */
enum class DashboardTracker(private val eventName: String) {
    MapOpenClick("Map_Open_Click"),
    AddTaltazoClick("Add_Taltazo_Click");

    fun track(screen: String) {
        Log.i(ScreenTracker.TAG, "event $eventName screen $screen")
    }

    companion object {
        @JvmStatic
        fun trackEvent(eventName: String, screen: String, properties: AnalyticsEvent) {
            Log.i(ScreenTracker.TAG, "event $eventName screen $screen $properties")
        }
    }
}
