/*
 * Writes one info line to Logcat under ScreenTracker's tag for each in-app notification view, with
 * its duration, limit, campaign and screen.
 */
package com.ixlevio.notification

import android.util.Log
import app.core.common.analytics.ScreenTracker

/** In-app notification analytics, written to Logcat under the analytics tag. */
object InAppNotifEvents {
    @JvmStatic
    fun logInAppNotifViewEvent(duration: Long, maxTimesScreenVisibility: Int, campaignName: String?, screen: String?) {
        // Null campaign or screen values print as the text null.
        Log.i(ScreenTracker.TAG, "event InApp_Notif_View duration $duration max $maxTimesScreenVisibility campaign $campaignName screen $screen")
    }
}
