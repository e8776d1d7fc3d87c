/*
 * Shows short toasts through the application context, so they appear over whatever screen is in
 * front. Every overload ends in show(String). Resource ids are turned into strings first, and the
 * no-argument show displays the generic error message.
 */
package app.core.common.utils;

import android.widget.Toast;

import com.THANGJING1.R;
import com.ixlevio.common.application.LocoApplication;

/** Short messages shown over any screen. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String message) {
        Toast.makeText(LocoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int messageRes) {
        show(LocoApplication.getInstance().getString(messageRes));
    }

    public static void show() {
        // With no message given, the generic error text is shown.
        showGenericError();
    }

    public static void showGenericError() {
        show(LocoApplication.getInstance().getString(R.string.generic_error));
    }

    public static void showApiError() {
        show(LocoApplication.getInstance().getString(R.string.api_error));
    }

    public static void show(int messageId) {
        show(LocoApplication.getInstance().getString(messageId));
    }

    public static void showToastMessage(String message) {
        show(message);
    }
}
