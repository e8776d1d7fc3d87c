/*
 * Static helpers for the device id, for whether the brand profile still has to be fetched, for the
 * direct-login setting key, and for flag emoji built from region codes.
 */
package app.core.common.utils;

import android.provider.Settings;

import app.core.common.prefs.PreferenceStore;
import com.ixlevio.common.application.LocoApplication;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getDeviceId() {
        // Reads ANDROID_ID from secure settings through the application's content resolver.
        return Settings.Secure.getString(LocoApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The brand profile is fetched once; it is required until one is stored. */
    public static boolean isBrandProfileRequired() {
        // With null as the default, an absent value means the profile is required; any stored
        // string counts as present.
        return PreferenceStore.getAppPreferences().getString("brand_profile", null) == null;
    }

    /** The setting saved once a user signs in with a login id and password. */
    public static String getLoginKey() {
        return "direct_login";
    }

    /** The flag emoji of an ISO region code ("IN" gives the Indian flag); "" for no code. */
    public static String countryCodeToFlag(String countryCode) {
        // Null, or any length other than two, gives the empty string.
        if (countryCode == null || countryCode.length() != 2) return "";
        StringBuilder flag = new StringBuilder();
        for (char c : countryCode.toUpperCase().toCharArray()) {
            // Each letter becomes a regional indicator symbol. 'I' is 8 past 'A', giving U+1F1EE,
            // and two such symbols render together as one flag.
            flag.appendCodePoint(0x1F1E6 + c - 'A');
        }
        return flag.toString();
    }
}
