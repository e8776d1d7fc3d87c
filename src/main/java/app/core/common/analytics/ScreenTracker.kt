package app.core.common.analytics

import android.util.Log

/** Screen and event tracking: each event is written with its properties to Logcat. */
object ScreenTracker {

    enum class Type { FIREBASE }

    const val TAG = "Analytics"

    @JvmStatic
    fun trackScreen(screen: String) {
        Log.i(TAG, "screen $screen")
    }

    @JvmStatic
    fun trackEvent(name: String, type: Type) {
        trackEventWithProperties(name, null, type)
    }

    @JvmStatic
    fun trackEventWithProperties(name: String, properties: Map<String, Any?>?, type: Type) {
        Log.i(TAG, "$type event $name ${properties ?: emptyMap<String, Any?>()}")
    }
}
