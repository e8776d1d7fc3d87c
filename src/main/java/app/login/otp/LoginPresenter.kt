/*
 * Drives the password login screen by turning LoginView input into a LoginApiClient request and
 * updating the view. Its four fields are filled by component injection during construction. The
 * login result comes back only as EventBus events, and this class has no subscriber of its own.
 * Code outside it must therefore call saveLoginData, openDashboard or showLoginError with the
 * outcome.
 */
package app.login.otp

import android.content.Context
import app.common.callback.DashboardCallback
import app.core.common.di.component.ComponentFactory
import app.core.common.utils.AppUtils
import app.core.common.utils.SessionProvider
import app.fleet.landing.dashboard.service.DashboardService
import app.core.datastore.local.DataStore
import app.core.user.navigation.LoginNavigator
import app.api.repository.UserSession
import com.ixlevio.user.login.model.Credentials
import com.ixlevio.user.login.model.LoginData
import javax.inject.Inject

class LoginPresenter(private val loginView: LoginView) : LoginActions {

    @Inject
    lateinit var loginHttpApiService: LoginApiClient

    @Inject
    lateinit var dashboardHttpService: DashboardService

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var dataStore: DataStore

    /**
     * Injection must run here because every dependency is lateinit; touching one before this
     * throws UninitializedPropertyAccessException.
     */
    init {
        injectDependencies()
    }

    private fun injectDependencies() {
        ComponentFactory.getInstance().component().inject(this)
    }

    override fun performLogin(loginId: String, password: String) {

        // Progress stays visible until openDashboard or showLoginError hides it.
        loginView.showProgress()
        val credentials = Credentials()
        credentials.username = loginId
        credentials.password = password
        credentials.device_identifier = AppUtils.getDeviceId()
        loginHttpApiService.login(credentials)
    }

    override fun openDashboard() {

        // The spinner is hidden before the dashboard load starts. Navigation waits for the load's
        // onComplete callback.
        loginView.hideProgress()

        dashboardHttpService.loadDashboard(object : DashboardCallback {
            override fun onComplete() {
                loginView.navigateToDashboard()
            }
        })
    }

    override fun saveLoginData(loginData: LoginData) {
        // Passes false as the flag that OtpValidatedCallback fills from isSignUp, so a password
        // login is stored as a non-sign-up.
        UserSession.saveUser(loginData.user, false)
        SessionProvider.setLoginId(loginData.user?.loginId)
        LoginNavigator.onPasswordLogin(loginData.user?.loginId)
    }

    override fun showLoginError(message: String) {
        loginView.showError(message)
        loginView.hideProgress()
    }
}
