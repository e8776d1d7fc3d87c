/*
 * Shows a phone-number login form, sends the entered number for validation and, when the reply
 * arrives over EventBus, either shows the error or opens the OTP screen. A tap on Next reads the
 * number from a PhoneNumberController, checks the network and calls validateNumber, then sets the
 * loading flag. verifyEvents later clears that flag and hides the progress bar. While the flag is
 * set, further Next taps are ignored. onStart records a start time that onStop turns into an
 * elapsed-time analytics event, and the view setup also fills in the contact links and the
 * language dialog handling.
 */
package com.ixlevio.user.login

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import butterknife.BindView
import butterknife.ButterKnife
import com.THANGJING1.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.user.data.model.ValidateNumberResponse
import app.login.otp.LoginApiClient
import app.login.otp.OtpEvent
import app.core.common.analytics.AnalyticsConfig
import app.core.common.analytics.AnalyticsEvent
import app.core.common.analytics.AnalyticsTracker
import app.core.common.analytics.ScreenTracker
import app.core.common.base.BaseFragment
import app.core.common.di.component.ComponentFactory
import app.common.navigation.ActivityNavigator
import app.core.common.prefs.PreferenceStore
import app.core.common.utils.ToastUtils
import app.core.network.NetworkUtils
import app.databinding.bindings.FragmentNumberLoginBinding
import app.core.language.dialog.LanguageDialogFragment
import app.core.language.event.LanguageDialogEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_number_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NumberLoginFragment : BaseFragment() {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var httpService: LoginApiClient

    /**
     * Created in setupPhoneNumberController. Until then it is null, so the safe call on Next
     * yields null and the tap does nothing.
     */
    private var phoneNumberController: PhoneNumberController? = null

    /**
     * Set to true only after a validation request is sent, and set back to false only by the two
     * reply messages in verifyEvents. If no reply arrives, Next stays disabled.
     */
    private var loading: Boolean = false
    /**
     * For example, onStart at 10000 ms and onStop at 25000 ms makes sendSignUpEvent report 15000.
     */
    private var startTimeMillis: Long = 0
    lateinit var binding: FragmentNumberLoginBinding

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading(): Boolean {
        return loading
    }

    init {
        // Injection runs at construction, before any lifecycle callback, so the injected fields
        // are ready when the view is set up.
        ComponentFactory.getInstance().component.inject(this)
    }

    @BindView(R.id.lay_language)
    lateinit var languageLayout: LinearLayout

    @Inject
    lateinit var dialogLanguageFragment: LanguageDialogFragment

    override fun getScreenName(): String? {
        return null
    }

    override fun setViewId(): Int {
        return R.layout.fragment_number_login
    }

    override fun setupComponents() {
    }

    override fun bindButterKnife(view: View) {
        // Binds to requireView() rather than the parameter, so the view must already exist. The !!
        // throws if the layout yields no data binding.
        binding = DataBindingUtil.bind<FragmentNumberLoginBinding>(requireView())!!
        ButterKnife.bind(this, requireView())
    }

    // Reports how long the screen was shown since onStart
    fun sendSignUpEvent() {
        AnalyticsTracker.trackEvent(
                AnalyticsConfig.userId, ScreenTracker.getScreenName(),
                AnalyticsEvent().apply {
                    // The elapsed milliseconds are stored under the key held in
                    // AnalyticsConfig.sessionId.
                    put(
                            AnalyticsConfig.sessionId,
                            System.currentTimeMillis() - startTimeMillis
                    )
                }
        )
        ScreenTracker.trackScreen("Sign-Up")
    }

    fun setupClickListeners() {
        binding.next.setOnClickListener {
            AnalyticsTracker.logEvent("Sign_Up_Screen_Next")
            if (!isLoading()) {
                // The code reads first as the validity flag, second for its country code and third
                // as the number to send.
                val result = phoneNumberController?.getPhoneNumber(false)
                if (result != null) {
                    if (result.first) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            binding.progressBar.visibility = View.VISIBLE
                            // A missing country code is sent as an empty string.
                            httpService.validateNumber(
                                    result.second?.country_code
                                            ?: "", result.third
                            )
                            // The reply comes back asynchronously as an OtpEvent handled by
                            // verifyEvents.
                            setLoading(true)
                        } else
                            ToastUtils.showToast(R.string.no_internet)
                    }
                }
            }
        }

        binding.actionCallValue.setOnClickListener {
            // Dials or emails whatever populateContactInfo placed in these views.
            activityNavigator.dial(context, binding.actionCallValue.text.toString())
        }
        binding.actionEmailValue.setOnClickListener {
            activityNavigator.sendEmail(context, binding.actionEmailValue.text.toString())
        }
        binding.proceedWithLoginId.setOnClickListener {
            ActivityNavigator.openLoginId(activity)
            AnalyticsTracker.logEvent("Sign_Up_Screen_Proceed_With_Login_Id")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        binding.unbind()
    }

    override fun onFragmentViewInflated() {
        // Both of these calls use binding, so bindButterKnife must already have run.
        populateContactInfo()
        setupClickListeners()
        setupPhoneNumberController()
        // Registered while the view exists, so a reply that arrives while the fragment is stopped
        // still clears the loading state.
        EventBus.getDefault().register(this)

    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        sendSignUpEvent()
    }

    fun populateContactInfo() {
        // A stored preference value wins, and the string resource is only the fallback.
        binding.actionEmailValue.text = PreferenceStore.getInstance().getString(
                "email_id",
                getString(R.string.ixlevio_email)
        )
        binding.actionCallValue.text = PreferenceStore.getInstance().getString(
                "phone_number",
                getString(R.string.ixlevio_phone_number)
        )
    }

    fun setupPhoneNumberController() {
        // The controller is added as a lifecycle observer so that it follows this fragment's
        // lifecycle.
        phoneNumberController =
                PhoneNumberController(
                        supportFragmentManager,
                        null,
                        null,
                        R.string.enter_phone_number,
                        cl_phone_no
                ).also { lifecycle.addObserver(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLanguageEvent(event: LanguageDialogEvent) {
        // Any other message leaves the dialog as it is.
        if (event.message == "Language_change_event") {
            dialogLanguageFragment.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: OtpEvent) {
        // Other messages are ignored and leave loading unchanged. Both branches clear the progress
        // bar and the flag before doing anything else.
        when (events.message) {
            "number_received_failure" -> {
                // The cast assumes the failure payload is a String and throws otherwise.
                ToastUtils.showToast(events.`object` as String)
                binding.progressBar.visibility = View.GONE
                setLoading(false)
            }
            "number_received_success" -> {
                binding.progressBar.visibility = View.GONE
                setLoading(false)
                val response = events.`object` as ValidateNumberResponse
                ToastUtils.showToast(response.message)
                // Opens the OTP screen with the number and phone id from the response.
                activityNavigator.openOtp(
                        activity,
                        response.number,
                        response.phoneId,
                        "sign_in"
                )
            }
        }
    }

    companion object {

        fun newInstance(): NumberLoginFragment {
            return NumberLoginFragment()
        }
    }
}
