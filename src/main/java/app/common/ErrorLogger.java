/*
 * A throwable with no message logs the text "null", with its stack trace attached.
 */
package app.common;

import android.util.Log;

/** Error logging wrapper: each error goes to Logcat under one tag. */
public final class ErrorLogger {

    public static final String TAG = "ErrorLogger";

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
