/*
 * Reads integers from the per-user preference store, returning defaultValue when the key is
 * absent.
 */
package app.core.common.storage

import app.core.common.prefs.PreferenceStore

/** The signed-in user's stored values. */
class UserPrefs {
    fun getInt(key: String, defaultValue: Int) = PreferenceStore.getUserPreferences().getInt(key, defaultValue)
}
