/*
 * logScreen first records the name as ScreenTracker's current screen, then writes an info line
 * under ScreenTracker's tag.
 */
package app.fleet.common.logging

import android.util.Log
import app.core.common.analytics.ScreenTracker

/** Logs screen views under the analytics tag; the screen becomes ScreenTracker's current screen. */
object ScreenLogger {
    @JvmStatic
    fun logScreen(screenName: String) {
        ScreenTracker.setCurrentScreen(screenName)
        Log.i(ScreenTracker.TAG, "screen view $screenName")
    }
}
