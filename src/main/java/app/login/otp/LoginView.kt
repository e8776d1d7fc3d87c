/*
 * Screen operations the presenter drives: progress indicator, errors, dashboard navigation.
 */
package app.login.otp

interface LoginView {
    fun showProgress()
    fun navigateToDashboard()
    fun showError(message: String)
    fun hideProgress()
}
