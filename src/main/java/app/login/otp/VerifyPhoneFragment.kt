/*
 * Screen where the user enters a phone number and asks for an OTP. On tap it either adds the
 * number or requests an OTP for the stored phone id through LoginApiClient. The results return as
 * OtpEvents on the main thread. They are delivered only while the fragment is registered, between
 * onStart and onStop. A success opens the OTP screen with the returned number and id, then
 * finishes the host activity. A failure shows the message as a toast.
 */
package app.login.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.core.common.analytics.AnalyticsTracker
import app.core.common.base.BaseFragment
import app.core.common.di.component.ComponentFactory
import app.common.navigation.ActivityNavigator
import app.core.common.prefs.PreferenceStore
import app.core.common.utils.ToastUtils
import app.utils.ViewUtils
import com.ixlevio.R
import com.ixlevio.common.animation.indicators.LoadingIndicatorView
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.user.data.model.AddNumberResponse
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyPhoneFragment : BaseFragment() {

    private var phoneNumberController: PhoneNumberController? = null
    /**
     * Reads "user_phone_id" and "user_number" to choose between adding the number and requesting
     * an OTP, and writes "is_phone_no_verified".
     */
    val preferenceStore: PreferenceStore? = PreferenceStore.getInstance()

    /**
     * Injection runs at construction, so httpService and activityNavigator are set before any
     * lifecycle callback uses them.
     */
    init {
        ComponentFactory.getInstance().component().inject(this)
    }

    @Inject
    lateinit var httpService: LoginApiClient

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    override fun getScreenName() = null
    override fun initSearch(view: SearchView?) {}

    companion object VerifyPhoneFragmentFactory {
        /**
         * The "source" argument is read both for the dialog analytics event and for every Send_Otp
         * tap.
         */
        fun newInstance(source: String): VerifyPhoneFragment {
            val fragment = VerifyPhoneFragment()
            val args = Bundle()
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both setup steps call requireView, so they depend on onCreateView having already returned
     * the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupPhoneController()
        setupSendOtpListener()
        val source = arguments?.getString("source")
        AnalyticsTracker.trackEvent(source, "Ver_Num_Dialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setupUI(inflater, container, R.layout.fragment_verify_phone_no)
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered to it, because it is
        // unregistered then.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun setupPhoneController() {
        phoneNumberController = PhoneNumberController(childFragmentManager, null, null, R.string.enter_phone_number, requireView().findViewById<View>(R.id.cl_phone_no))
        // Registering as an observer lets the controller follow this fragment's lifecycle.
        lifecycle.addObserver(phoneNumberController!!)
    }

    private fun setupSendOtpListener() {
        requireView().findViewById<LocoButton>(R.id.send_otp).setOnClickListener {
            AnalyticsTracker.trackEvent(arguments?.getString("source"), "Send_Otp")
            // A stored id of 0L, the default, means no phone id is known yet.
            val userPhoneId = preferenceStore?.getLong("user_phone_id", 0L)
            val phoneNumbers = phoneNumberController?.getPhoneNumber(false)

            // The first element of the controller's triple gates the tap; unless it is true,
            // nothing is sent. The second element holds the country code and the third the number.
            if (phoneNumbers?.first == true) {
                // A missing or changed number has to be added first; a known one only needs a new OTP
                if (userPhoneId == 0L || isNewNumber("+${phoneNumbers.second?.country_code}${phoneNumbers.third}")) {
                    // The verified flag is cleared before the new number is added.
                    preferenceStore?.putBoolean("is_phone_no_verified", false)
                    val progressIndicator = requireView().findViewById<LoadingIndicatorView>(R.id.progress_bar)
                    ViewUtils.show(progressIndicator)
                    httpService.addPhoneNumber(true, phoneNumbers.second?.country_code ?: "", phoneNumbers.third)
                } else {
                    val progressIndicator = requireView().findViewById<LoadingIndicatorView>(R.id.progress_bar)
                    ViewUtils.show(progressIndicator)
                    // A known, unchanged number skips the add call and only asks for a new OTP
                    // against the stored id.
                    httpService.requestOtp(userPhoneId)
                }
            }
        }
    }

    private fun isNewNumber(number: String): Boolean {
        // Compares against the stored "user_number" in the same "+code+number" form; any
        // difference counts as a new number.
        return (preferenceStore?.getString("user_number", "") != number)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: OtpEvent) {
        // The progress bar is hidden for every OtpEvent, including tags this method does not
        // handle.
        val progressIndicator = requireView().findViewById<LoadingIndicatorView>(R.id.progress_bar)
        ViewUtils.hide(progressIndicator)
        // Only the first-send and add tags are handled here. Resend, validation and login tags
        // fall through and do nothing else.
        when (events.message) {
            ("otp_request_sent_success") -> {
                proceedWithNumber(events.`object` as AddNumberResponse)
            }
            ("otp_request_sent_failure") -> {
                ToastUtils.showToast(events.`object` as String)
            }
            ("number_added_success") -> {
                proceedWithNumber(events.`object` as AddNumberResponse)
            }
            ("number_added_failure") -> {
                ToastUtils.showToast(events.`object` as String)
            }
        }
    }

    /**
     * Passes "verify_phone_num" as the source to the OTP screen, then finishes the host activity,
     * which removes this screen with it.
     */
    private fun proceedWithNumber(addNumberResponse: AddNumberResponse) {
        activityNavigator.openOtp(activity, addNumberResponse.number, addNumberResponse.id, "verify_phone_num")
        requireActivity().finish()
    }
}
