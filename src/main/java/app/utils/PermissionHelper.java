/*
 * Thin wrappers over the compat permission APIs. hasPermission is a synchronous check, while
 * requestPermission only shows the system prompt and returns at once. The user's answer arrives
 * later in the activity's onRequestPermissionsResult, under the same requestCode.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permissions: check one, or ask the user for it (the answer goes to the activity). */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
