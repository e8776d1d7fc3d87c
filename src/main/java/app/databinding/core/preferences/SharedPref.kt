/*
 * A thin layer over PreferenceStore's app preferences: saveObject stores a value as Gson JSON
 * text, which getString returns unparsed.
 */
package app.databinding.core.preferences

import app.core.common.prefs.PreferenceStore
import com.google.gson.Gson

/** App values stored as strings; objects are stored as JSON. */
class SharedPref {
    fun getString(key: String, defaultValue: String?): String? = PreferenceStore.getAppPreferences().getString(key, defaultValue)

    fun saveObject(value: Any?, key: String) = PreferenceStore.getAppPreferences().putString(key, Gson().toJson(value))
}
