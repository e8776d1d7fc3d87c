/*
 * Logs screens and events under the "Analytics" tag and holds, for the whole process, the names of
 * the current and previous screens. The getters and setters only read and write these fields.
 * Nothing here moves the current name into the previous one, so callers set both.
 */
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
        // A null property map is written as {}.
        Log.i(TAG, "$type event $name ${properties ?: emptyMap<String, Any?>()}")
    }

    private var screenName: String? = null
    private var previousScreen: String? = null

    /** The screen now shown, as the screens name themselves. */
    @JvmStatic
    fun getScreenName() = screenName

    @JvmStatic
    fun setScreenName(name: String) {
        screenName = name
    }

    /** The screen shown before the current one. */
    @JvmStatic
    fun getPreviousScreen() = previousScreen

    @JvmStatic
    fun setPreviousScreen(name: String) {
        previousScreen = name
    }

    @JvmStatic
    fun currentScreen() = screenName

    @JvmStatic
    fun setCurrentScreen(name: String?) {
        // Writes the same field as setScreenName, but also accepts null.
        screenName = name
    }
}
