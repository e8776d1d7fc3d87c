/*
 * Declares the login steps a presenter offers: password sign-in, dashboard loading, session
 * saving, error display.
 */
package app.login.otp

import com.ixlevio.user.login.model.LoginData

interface LoginActions {
    fun performLogin(loginId: String, password: String)
    fun openDashboard()
    fun saveLoginData(loginData: LoginData)
    fun showLoginError(message: String)
}
