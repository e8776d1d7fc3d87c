/*
 * Writes any list as a Gson JSON string under the given key in the app preferences.
 */
package app.core.prefs

import app.core.common.prefs.PreferenceStore
import com.google.gson.Gson

/** Stores lists as JSON in the app's preferences. */
class PrefsHelper {
    fun saveList(list: List<*>, key: String) = PreferenceStore.getAppPreferences().putString(key, Gson().toJson(list))
}
