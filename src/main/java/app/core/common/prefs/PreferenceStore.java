/*
 * Wraps two private SharedPreferences files, one for app-wide values and one for the signed-in
 * user's values. Each is opened on first use and cached. init must run first: it keeps the
 * application context and drops both cached stores, so the next getter reopens them. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package app.core.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value storage on SharedPreferences: app-wide values and the signed-in user's values. */
public class PreferenceStore {

    private static Context context;
    private static PreferenceStore appPreferences;
    private static PreferenceStore userPreferences;

    private final SharedPreferences preferences;

    private PreferenceStore(String name) {
        // Reads the static context, so building a store before init throws a NullPointerException.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context appContext) {
        // The application context lives as long as the process, so no activity is held by this
        // static field.
        context = appContext.getApplicationContext();
        appPreferences = null;
        userPreferences = null;
    }

    public static synchronized PreferenceStore getAppPreferences() {
        if (appPreferences == null) appPreferences = new PreferenceStore("app_preferences");
        return appPreferences;
    }

    public static synchronized PreferenceStore getUserPreferences() {
        if (userPreferences == null) userPreferences = new PreferenceStore("user_preferences");
        return userPreferences;
    }

    /**
     * The default instance is the app-wide store, not the user store.
     */
    public static PreferenceStore getInstance() {
        return getAppPreferences();
    }

    public String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent. A key stored with another type throws
        // ClassCastException, and the same holds for the other getters.
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
