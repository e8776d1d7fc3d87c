package app.core.common.utils;

import android.provider.Settings;

import app.core.common.prefs.PreferenceStore;
import com.ixlevio.common.application.LocoApplication;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(LocoApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The brand profile is fetched once; it is required until one is stored. */
    public static boolean isBrandProfileRequired() {
        return PreferenceStore.getAppPreferences().getString("brand_profile", null) == null;
    }
}
