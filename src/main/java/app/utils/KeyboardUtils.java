/*
 * Wraps InputMethodManager to open and close the soft keyboard. Opening needs a focused view, so
 * the view overload requests focus first, and the activity overload does nothing when no view has
 * focus. Closing needs only a window token: the activity overload uses the decor view's token, and
 * hide just forwards to hideKeyboard.
 */
package app.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Focuses the field and opens the soft keyboard on it. */
    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // choose not to show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Opens the soft keyboard on the activity's focused view. */
    public static void showKeyboard(android.app.Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) showKeyboard(activity, focused);
    }

    /** Closes the soft keyboard open on the activity's window. */
    public static void hideKeyboard(android.app.Activity activity) {
        hideKeyboard(activity.getWindow().getDecorView(), activity);
    }

    public static void hide(View view, Context context) {
        hideKeyboard(view, context);
    }

    /** Lets the window resize above the soft keyboard. */
    public static void setSoftInputMode(android.view.Window window) {
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Closes the soft keyboard that is open on the view's window. */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets no restriction, so the keyboard closes however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
