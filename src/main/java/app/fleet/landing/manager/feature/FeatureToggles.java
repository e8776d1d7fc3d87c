/*
 * Stores each backend switch as a boolean preference named "feature_" plus its name, which
 * isEnabled reads back. A feature never sent reads as off.
 */
package app.fleet.landing.manager.feature;

import java.util.Map;

import app.core.common.prefs.PreferenceStore;

/** Feature switches sent by the backend with the app data; kept in the app preferences. */
public class FeatureToggles {
    private static final FeatureToggles INSTANCE = new FeatureToggles();

    public static FeatureToggles getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String feature) {
        return PreferenceStore.getAppPreferences().getBoolean("feature_" + feature, false);
    }

    public void update(Map<String, Boolean> features) {
        for (Map.Entry<String, Boolean> entry : features.entrySet()) {
            // Only the keys sent are written, so earlier switches stay. A null value is stored as
            // false.
            PreferenceStore.getAppPreferences().putBoolean("feature_" + entry.getKey(), Boolean.TRUE.equals(entry.getValue()));
        }
    }
}
