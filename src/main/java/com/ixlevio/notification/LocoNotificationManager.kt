/*
 * Exposes the application instance as a Context, read from LocoApplication on every access.
 */
package com.ixlevio.notification

import android.content.Context
import com.ixlevio.common.application.LocoApplication

object LocoNotificationManager {

    @JvmStatic
    val context: Context
        get() = LocoApplication.getInstance()
}
