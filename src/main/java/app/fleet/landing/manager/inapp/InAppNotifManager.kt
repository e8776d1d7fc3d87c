/*
 * Holds one campaign for the whole process. @Volatile makes a response set on one thread visible
 * to readers on another. With none stored, isInAppNotif is false for every tab.
 */
package app.fleet.landing.manager.inapp

import com.ixlevio.landing.dashboard.model.InAppNotifResponse

/** The current in-app notification campaign (from the app data), if any. */
object InAppNotifManager {
    @Volatile
    private var response: InAppNotifResponse? = null

    @JvmStatic
    fun setResponse(response: InAppNotifResponse?) {
        this.response = response
    }

    @JvmStatic
    fun getResponse(): InAppNotifResponse? = response

    /** Whether the campaign is for the tab of this type. */
    @JvmStatic
    fun isInAppNotif(tabType: Int): Boolean = response?.tabType == tabType

    /** With no campaign, a notification still on screen is to be removed. */
    @JvmStatic
    fun shouldRemoveInAppNotif(): Boolean = response == null
}
