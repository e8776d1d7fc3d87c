/*
 * Writes one Logcat line per event under ScreenTracker's tag. A label or value left out prints as
 * null.
 */
package app.main.feature.analytics.tracker

import android.util.Log
import app.core.common.analytics.ScreenTracker

/** Writes analytics events with their label and value to Logcat. */
object EventTracker {
    fun track(action: String, label: String? = null, value: String? = null) {
        Log.i(ScreenTracker.TAG, "event $action {label=$label, value=$value}")
    }
}
