/*
 * Writes a signed-in user's fields to two preference stores: account ids go to the user
 * preferences, and phone details and the sign-up flag go to the app-wide instance.
 */
package app.api.repository

import app.core.common.prefs.PreferenceStore
import com.ixlevio.user.login.model.UserData

/** Stores the signed-in user's details where the screens read them. */
object UserSession {
    @JvmStatic
    fun saveUser(user: UserData?, isSignUp: Boolean?) {
        // A null user leaves both stores as they were.
        user ?: return
        PreferenceStore.getUserPreferences().putInt("user_id", user.id)
        PreferenceStore.getUserPreferences().putString("login_id", user.loginId)
        val appPreferences = PreferenceStore.getInstance()
        appPreferences.putLong("user_phone_id", user.phoneId)
        // A null phone number stores null; otherwise, for example, country code 91 and
        // "9876543210" store "+919876543210".
        appPreferences.putString("user_number", user.phoneNumber?.let { "+${user.countryCode}$it" })
        // A null isSignUp counts as false.
        appPreferences.putBoolean("is_new_user", isSignUp == true)
    }
}
