/*
 * A single shared accessor for integer flags in the app preferences. A missing key reads as 0, and
 * any stored value other than 1, such as 2, reads as not set.
 */
package app.fleet.storage

import app.core.common.prefs.PreferenceStore

/** Flags of the app preferences: a flag is set while its value is 1. */
class AppPreferences private constructor() {
    companion object {
        private val instance = AppPreferences()

        @JvmStatic
        fun store(): AppPreferences = instance
    }

    fun isFlagSet(key: String): Boolean = PreferenceStore.getAppPreferences().getInt(key, 0) == 1

    fun setFlag(key: String, value: Int) = PreferenceStore.getAppPreferences().putInt(key, value)
}
