/*
 * Builds per-user setting keys by putting the login id and an underscore in front of the key, so
 * each login keeps separate values.
 */
package app.core.common.prefs;

import app.core.common.utils.SessionProvider;

public final class PreferenceKeys {
    private PreferenceKeys() {
    }

    /** The key under which the signed-in login id keeps its own value of a setting. */
    public static String buildKey(String key) {
        // Login id "u1" and key "lang" give "u1_lang"; with no login id set, the result is
        // "null_lang".
        return SessionProvider.getLoginId() + "_" + key;
    }
}
