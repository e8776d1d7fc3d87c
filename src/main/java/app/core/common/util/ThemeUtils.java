/*
 * Sets AppTheme on an activity; it must run before setContentView for the views inflated there to
 * use it.
 */
package app.core.common.util;

import android.app.Activity;

import com.THANGJING1.R;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Gives the screen the app's theme before its views are created. */
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
