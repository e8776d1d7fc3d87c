/*
 * Reports whether a session is in progress by checking SessionProvider for a non-null session
 * object.
 */
package app.core.common.utils;

import android.app.Activity;

public final class SessionUtils {
    private SessionUtils() {
    }

    /** True while a session set in SessionProvider is still in progress. */
    public static boolean isSessionActive(Activity activity) {
        return SessionProvider.getSession() != null;
    }
}
