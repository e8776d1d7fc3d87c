/*
 * Runs a username-and-password login screen: clicks are routed through one listener, and the login
 * itself is handed to a presenter created once the view is inflated. Results come back as bus
 * events handled on the main thread. A successful login saves the returned data and starts a
 * consent check, and that check's own event then opens the dashboard through the presenter. The
 * fragment registers with ViewUtils in onCreate and unregisters in onDestroy. Time spent on the
 * screen is measured from onStart to onStop and reported as an analytics event.
 */
package com.ixlevio.user.login

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.THANGJING1.R
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.user.login.model.LoginData

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.core.network.NetworkUtils
import app.common.navigation.ActivityNavigator
import app.core.common.prefs.PreferenceKeys
import app.core.common.prefs.PreferenceStore
import app.core.common.utils.AppUtils
import app.core.common.utils.SessionUtils
import app.core.common.utils.ToastUtils
import app.core.common.analytics.AnalyticsConfig
import app.core.common.analytics.AnalyticsEvent
import app.core.common.analytics.AnalyticsTracker
import app.core.common.analytics.ScreenTracker
import app.core.common.ui.dialog.LocoProgressDialog
import app.core.common.base.BaseFragment
import app.core.common.storage.UserPrefs
import app.core.common.di.component.ComponentFactory
import app.utils.ViewUtils
import app.core.consent.ConsentAgreementEvent
import app.core.consent.ConsentAgreementRepository
import app.core.language.event.LanguageDialogEvent
import app.core.language.dialog.LanguageDialogFragment
import app.core.user.account.logout.LogoutChangePasswordDialog

import app.login.otp.LoginActions
import app.login.otp.OtpEvent
import app.login.otp.LoginPresenter
import app.login.otp.LoginView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginFragment : BaseFragment(), LoginView, View.OnClickListener {
    /**
     * Assigned only in onFragmentViewInflated, so any click or event handler that reaches it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var loginPresenter: LoginActions
    /**
     * Built in initProgressDialog; showProgress and hideProgress depend on that having run first.
     */
    lateinit var dialog: LocoProgressDialog
    @BindView(R.id.forgot_password)
    lateinit var forgotPassword: AppCompatTextView

    @BindView(R.id.login)
    lateinit var login: Button

    @BindView(R.id.show_password)
    lateinit var showPassword: RelativeLayout

    @BindView(R.id.username)
    lateinit var username: LocoTextInputEditText

    @BindView(R.id.password)
    lateinit var password: LocoTextInputEditText

    @BindView(R.id.image_show_pass)
    lateinit var imageShowPass: ImageView

    @BindView(R.id.open_mobile_number)
    lateinit var openMobileLogin: TextView

    @BindView(R.id.tv_number_value)
    lateinit var tvNumberValue: TextView

    @BindView(R.id.tv_email_value)
    lateinit var tvEmailValue: TextView

    @BindView(R.id.action_call_value)
    lateinit var actionCall: TextView

    @BindView(R.id.action_email_value)
    lateinit var actionEmail: TextView

    @Inject
    lateinit var sharedPref: dagger.Lazy<UserPrefs>

    @Inject
    lateinit var consentAgreementRepository: ConsentAgreementRepository

    @Inject
    lateinit var dialogLanguageFragment: LanguageDialogFragment

    /**
     * Epoch milliseconds captured in onStart and subtracted in trackLoginDuration.
     */
    var loginStartTime: Long = 0

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    override fun showProgress() {
        dialog.show()
    }

    @Inject
    lateinit var activityNavigator: ActivityNavigator


    override fun showError(message: String) {
        ToastUtils.show(message)
    }

    override fun bindButterKnife(view: View) {
        ButterKnife.bind(this, view)
    }

    /**
     * Stores the flag under a key built from AppUtils.getLoginKey(); navigateToDashboard clears it
     * to false before opening home.
     */
    fun saveFlag(isDirectLoginFlagEnabled: Boolean) {
        PreferenceStore.getInstance()
            .putBoolean(PreferenceKeys.buildKey(AppUtils.getLoginKey()), isDirectLoginFlagEnabled)
    }

    override fun hideProgress() {
        dialog.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getConsentResponse(consentAgreementEventBus: ConsentAgreementEvent) {
        // A successful agreement post opens the dashboard and a failed one shows an error, both
        // through the presenter; any unknown message does nothing.
        when (consentAgreementEventBus.message) {
            "response_success_post_agreement" -> {
                loginPresenter.openDashboard()
            }
            "response_failure_post_agreement" -> {
                loginPresenter.showLoginError(getString(R.string.generic_error))
            }
        }
    }

    /**
     * Each message expects a payload of a specific type: a String for failure and LoginData for
     * success, so a mismatched payload fails the cast with ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLoginResponse(loginEvent: OtpEvent) {
        when (loginEvent.message) {
            "on_login_failure" -> {
                val errorMessage = loginEvent.`object` as String
                loginPresenter.showLoginError(errorMessage)
            }
            "on_login_success" -> {
                val data = loginEvent.`object` as LoginData
                // Login data is saved before the consent check starts, and the check's result
                // arrives later as a ConsentAgreementEvent handled by getConsentResponse.
                loginPresenter.saveLoginData(data)
                consentAgreementRepository.checkConsentAgreement()
            }
            "logout_from_other_accounts" -> {
                // Show the dialog after a short delay on the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    delay(50)
                    // The user id falls back to 0 when no "user_id" is stored.
                    LogoutChangePasswordDialog(sharedPref.get().getInt("user_id", 0))
                        .show(supportFragmentManager, "logout_change_password_dialog_tag")
                }
            }
        }
    }


    /**
     * Acts only when no session is active; with an active session the call does nothing and the
     * activity stays open.
     */
    override fun navigateToDashboard() {
        if (!SessionUtils.isSessionActive(requireActivity())) {
            saveFlag(false)
            activityNavigator.openHome(activity)
            activity?.finish()
        }
    }

    /**
     * Example: onStart at 10,000 ms and onStop at 25,000 ms report 15,000 under the time-spent
     * key, attributed to the previous screen. Setting the previous screen to "Login" afterwards
     * lets the next screen attribute its own time to this one.
     */
    fun trackLoginDuration() {
        val eventName = AnalyticsConfig.getScreenTimeEvent()
        val previousScreen = ScreenTracker.getPreviousScreen()
        val properties = AnalyticsEvent()
        properties.put(AnalyticsConfig.getTimeSpentKey(), System.currentTimeMillis() - loginStartTime)
        AnalyticsTracker.trackEvent(eventName, previousScreen, properties)
        ScreenTracker.setPreviousScreen("Login")
    }


    /**
     * All six views bound in bindClickListeners share this dispatcher; unmatched ids fall through
     * to the empty else branch.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.forgot_password -> {
                view.visibility = View.VISIBLE
                val args = Bundle()
                args.putString("source", "login")
                activityNavigator.openScreen(
                    activity,
                    "forgot_password",
                    args
                )
                AnalyticsTracker.trackClick("Login_forgot_password")

            }
            R.id.login -> {
                // The presenter is only called when a connection exists; otherwise the user just
                // gets a toast and nothing is tracked.
                if (NetworkUtils.isConnected()) {
                    AnalyticsTracker.trackClick("Login_Screen_Login")

                    // The !! operators throw if either field's text is null.
                    loginPresenter.performLogin(username.text!!.toString(), password.text!!.toString())
                } else {
                    ToastUtils.show(R.string.no_internet)
                }
            }
            R.id.show_password -> {
                togglePasswordVisibility()
            }
            R.id.action_call_value -> {
                // Dials and emails the values currently shown, which populateContactInfo filled
                // from preferences or string resource defaults.
                activityNavigator.dial(requireActivity(), tvNumberValue.text.toString())
            }
            R.id.action_email_value -> {
                activityNavigator.sendEmail(requireActivity(), tvEmailValue.text.toString())
            }
            R.id.open_mobile_number -> {
                // Switches to the mobile-number login and then finishes the host activity, so back
                // navigation does not return to this screen.
                ActivityNavigator.openLogin(requireActivity())
                AnalyticsTracker.trackClick("Login_Screen_Proceed_With_Mobile_Number")
                activity?.let {
                    appCompatActivity.finish()
                }
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregister(this)
    }

    override fun getScreenName(): String? = null

    /**
     * The dialog and presenter are created before listeners are attached, so no click can reach an
     * uninitialized presenter.
     */
    override fun onFragmentViewInflated() {
        initProgressDialog()
        loginPresenter = LoginPresenter(this)
        bindClickListeners()
        populateContactInfo()
    }

    override fun onStart() {
        super.onStart()
        loginStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Reports the duration on every onStop, so each time the screen is left and then resumed
        // is reported as a separate event.
        trackLoginDuration()
    }

    fun bindClickListeners() {
        forgotPassword.setOnClickListener(this)
        login.setOnClickListener(this)
        showPassword.setOnClickListener(this)
        actionCall.setOnClickListener(this)
        actionEmail.setOnClickListener(this)
        openMobileLogin.setOnClickListener(this)
    }


    /**
     * When the "email_id" or "phone_number" key is absent, the matching string resource is shown
     * instead.
     */
    fun populateContactInfo() {
        tvEmailValue.text =
            PreferenceStore.getInstance().getString("email_id", getString(R.string.ixlevio_email))
        tvNumberValue.text = PreferenceStore.getInstance()
            .getString("phone_number", getString(R.string.ixlevio_phone_number))

    }

    /**
     * Not cancelable, so the user cannot dismiss it while a login is in flight; only hideProgress
     * closes it.
     */
    fun initProgressDialog() {
        dialog = LocoProgressDialog(context)
        dialog.setMessage(getString(R.string.signing_in))
        dialog.setCancelable(false)
    }

    /**
     * A null transformation means the password is shown as plain text, so each call flips between
     * masked and visible and swaps the eye icon to match.
     */
    fun togglePasswordVisibility() {
        if (password.transformationMethod == null) {
            password.transformationMethod =
                PasswordTransformationMethod() // To mask the password
            imageShowPass.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_show_password_black)
        } else {
            password.transformationMethod = null
            imageShowPass.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_hide_password_black)

        }
        // Changing the transformation method can move the cursor, so it is placed after the last
        // character again.
        password.setSelection(password.text!!.length) //To maintain cursor position at the end
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLanguageEvent(languageDialogBus: LanguageDialogEvent) {
        // Only the exact "Language_change_event" message dismisses the injected language dialog;
        // other messages are ignored.
        if (languageDialogBus.message == "Language_change_event") {
            dialogLanguageFragment.dismiss()
        }
    }

    override fun setViewId() = R.layout.activity_login
    override fun setupComponents() {
        // Fills the @Inject fields, which must be done before the navigator, preferences or
        // consent repository are first used.
        ComponentFactory.getInstance().component.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    

}
