/*
 * After a password, OTP or sign-up login succeeds, marks the user preferences as logged in and
 * logs an analytics event naming the method and the login id.
 */
package app.core.user.navigation

import app.core.analytics.EventLogger
import app.core.common.prefs.PreferenceStore

/** Marks the app signed in once a sign-in succeeds, and records how the user signed in. */
object LoginNavigator {
    @JvmStatic
    fun onPasswordLogin(loginId: String?) = signedIn("Password", loginId)

    @JvmStatic
    fun onOtpLogin(loginId: String?) = signedIn("Otp", loginId)

    @JvmStatic
    fun onSignUp(loginId: String?) = signedIn("Sign_Up", loginId)

    private fun signedIn(method: String, loginId: String?) {
        PreferenceStore.getUserPreferences().putString("login", "true")
        // Example: onOtpLogin("98") logs Login_Otp 98. A null id is printed as null by the string
        // template.
        EventLogger.trackEvent("Login_$method $loginId")
    }
}
