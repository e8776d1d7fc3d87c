/*
 * Checks each permission in REQUIRED, which holds only fine location, and requests just the
 * ungranted ones under request code 1, the code the activity's permission result callback
 * receives. It returns false when nothing was missing.
 */
package core.app.common.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    private val REQUIRED = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /** Asks for the permissions the app needs and lacks; true when a request had to be shown. */
    @JvmStatic
    fun requestMissingPermissions(activity: Activity): Boolean {
        val missing = REQUIRED.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return false
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 1)
        return true
    }
}
