/*
 * Drives the one-time-password entry screen, with phone number, phone id and source passed as
 * arguments by newInstance. The source picks the layout and how each step behaves. Typing a fourth
 * character sends the code for validation, and the outcome arrives as an OtpEvent through
 * EventBus, which is registered only between onStart and onStop. For sign_in and forgot_sign_in, a
 * successful result starts a consent check. Its ConsentAgreementEvent then triggers a regions
 * fetch, a dashboard load and opening home. Other sources just close the activity. The SMS
 * Retriever starts on resume and on resend, and a read code is written into the field, which
 * triggers the same validation.
 */
package app.login.otp

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.THANGJING1.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixlevio.user.data.model.RegionsModel
import javax.inject.Inject
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.api.repository.ApiRepository
import app.core.consent.ConsentAgreementEvent
import app.core.consent.ConsentAgreementRepository
import app.core.ApiResponse
import app.core.common.analytics.AnalyticsConfig
import app.core.common.analytics.AnalyticsEvent
import app.core.common.analytics.AnalyticsTracker
import app.core.analytics.EventLogger
import app.core.common.analytics.ScreenTracker
import app.core.common.base.BaseFragment
import app.core.common.prefs.PreferenceStore
import app.core.common.di.component.ComponentFactory
import app.common.navigation.ActivityNavigator
import app.core.network.ApiCallback
import app.common.callback.DashboardCallback
import app.core.prefs.PrefsHelper
import app.utils.KeyboardUtils
import app.core.common.utils.SessionProvider
import app.core.common.utils.ToastUtils
import app.fleet.landing.dashboard.service.DashboardService
import app.core.network.NetworkUtils
import app.sms.ReadOtpEvent
import app.core.datastore.local.DataStore

/**
 * Enter OTP fragment
 *
 */
class EnterOtpFragment : BaseFragment() {

  init {
    ComponentFactory.getInstance().component().inject(this)
  }

  /**
   * Results of its calls are not read here; the screen reacts to OtpEvent messages in verifyEvents
   * instead.
   */
  @Inject lateinit var httpService: LoginApiClient

  @Inject lateinit var dashboardHttpService: DashboardService

  @Inject lateinit var dataStoreProvider: Provider<DataStore>

  /**
   * Wrapped in a Provider, so get() is called at the moment of use.
   */
  @Inject lateinit var userHttpApiService: Provider<ApiRepository>

  @Inject lateinit var activityNavigator: ActivityNavigator

  @Inject lateinit var consentAgreementRepository: ConsentAgreementRepository

  /**
   * Shows the countdown value written by startCountdown while resend is disabled.
   */
  lateinit var time: TextView

  lateinit var numberText: TextView
  lateinit var etOtp: EditText
  lateinit var changeNumber: TextView
  lateinit var progressBar: ProgressBar
  lateinit var resendSms: TextView
  /**
   * Assigned from the "source" argument in onFragmentViewInflated, defaulting to "". Reading it
   * earlier throws, because it is lateinit.
   */
  lateinit var source: String
  /**
   * Nullable, and every use goes through ?., so a missing contact view is simply skipped.
   */
  private var phoneText: TextView? = null
  private var emailText: TextView? = null
  @Inject lateinit var sharedPref: Provider<PrefsHelper>

  /**
   * Delivered on the main thread, and only while registered between onStart and onStop.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getConsentResponse(consentAgreementEventBus: ConsentAgreementEvent) {
    when(consentAgreementEventBus.message) {
      "response_success_post_agreement" -> {
        // Regions are saved before the dashboard loads, and home opens only when the dashboard
        // reports completion. If response.data is null, the chain stops here.
        userHttpApiService.get().fetchRegions(
          ApiCallback<ApiResponse<List<RegionsModel>>> { response ->
            response.data?.let {
              sharedPref.get().saveList(it, "KEY_REGIONS")
              dashboardHttpService.loadDashboard(object : DashboardCallback {
                override fun onComplete() {
                  activityNavigator.openHome(activity)
                  SessionProvider.setSession(null)
                }
              })
            }
          })
      }
      "response_failure_post_agreement" -> {
        progressBar.visibility = View.GONE
        ToastUtils.showToast(R.string.generic_error)
      }
    }
  }

  /**
   * onStop: Report duration for OTP screen
   */
  private var startTimeMillis: Long = 0
  /**
   * Duration is the current time minus startTimeMillis from onStart; for example, start at 10000
   * and stop at 25000 gives 15000 ms. It is logged under the screen name set before this call, and
   * only then is the name changed to "OTP".
   */
  fun reportOtpTiming() {
    AnalyticsTracker.track(AnalyticsConfig.config.sessionId,
        ScreenTracker.getScreenName(),
        AnalyticsEvent().apply {
          addDuration(AnalyticsConfig.config.userId,
            System.currentTimeMillis() - startTimeMillis)
        })

    ScreenTracker.setScreenName("OTP")
  }

  /**
   * findViews must run first because the lateinit views are used below. source must be set before
   * initContactViews, which reads it.
   */
  override fun onFragmentViewInflated() {
    findViews()
    source = arguments?.getString("source") ?: ""
    initContactViews()

    // The cast throws if the host activity is not an AppCompatActivity.
    val actionBar = (activity as AppCompatActivity).supportActionBar
    actionBar?.title = resources.getString(R.string.enter_otp)
    numberText.text = arguments?.getString("number")
    KeyboardUtils.showKeyboard(context, etOtp)

    etOtp.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int,
                                     after: Int) {

      }

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int,
                                 count: Int) {
        // Fires whenever a change leaves exactly 4 characters, whether typed or set from SMS. A
        // fifth character does not fire, but deleting back to 3 and retyping fires again.
        if (text != null && text.length == 4) {
          progressBar.visibility = View.VISIBLE
          // With no arguments, null is passed. If the key is missing, getLong returns 0.
          httpService.validateOtp(arguments?.getLong("phone_id"), etOtp.text.toString())
        }
      }

      override fun afterTextChanged(editable: Editable?) {

      }
    })

    // sign_in goes back to the previous screen. Every other source logs, opens number verification
    // and finishes this activity.
    changeNumber.setOnClickListener {
      when (source) {
        "sign_in" -> {
          if(isSafe())
            requireActivity().onBackPressed()
        }
        else -> {
          // This local shadows the source field and is passed on as the navigation source.
          val source = "Enter_Otp_Num_Ver_Change"
          EventLogger.trackEvent(source)
          activityNavigator.openNumberVerification(requireActivity(), source)
          requireActivity().finish()
        }
      }
    }

    resendSms.setOnClickListener {
      EventLogger.trackEvent("Enter_Otp_Num_Ver_Resend")
      // Only with a network does resend request a new code, restart the retriever and lock the
      // button for the countdown.
      if (NetworkUtils.isNetworkAvailable()) {
        requestOtp()
        startSmsRetriever()
        startCountdown()
      } else {
        ToastUtils.showToast(R.string.no_internet)
      }
    }

  }

  override fun onResume() {
    super.onResume()
    // The comparison ignores case. The !! throws if the activity has no action bar.
    if (source.equals("forgot_sign_in", true)) {
      val actionBar = (activity as AppCompatActivity).supportActionBar
      actionBar!!.show()
    }
    startSmsRetriever()
  }

  override fun onStart() {
    super.onStart()
    // Events posted while stopped are not delivered here, because the subscriber is unregistered
    // in onStop.
    EventBus.getDefault().register(this)
    startTimeMillis = System.currentTimeMillis()
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
    reportOtpTiming()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun parseOTP(event: ReadOtpEvent) {
    // Setting the text goes through the TextWatcher, so a 4-character code starts validation. The
    // payload must be a String.
    when (event.message) {
      "read_otp" -> etOtp.setText(event.`object` as String)
    }
  }

  override fun setViewId(): Int {
    // Reads the argument directly because the source field is only assigned later, in
    // onFragmentViewInflated. A null or unknown source gets the default layout.
    return if (arguments?.getString("source").equals("sign_in") || arguments?.getString("source").equals(
          "forgot_sign_in"))
        R.layout.fragment_enter_otp_signin
      else
        R.layout.fragment_enter_otp
  }

  /**
   * requireView throws if called before the view exists.
   */
  fun findViews() {
    numberText = requireView().findViewById(R.id.number_text)
    etOtp = requireView().findViewById(R.id.et_otp)
    changeNumber = requireView().findViewById(R.id.change_number)
    progressBar = requireView().findViewById(R.id.progress_bar)
    resendSms = requireView().findViewById(R.id.resend_sms)
    time = requireView().findViewById(R.id.time)
    phoneText = requireView().findViewById(R.id.action_call_value)
    emailText = requireView().findViewById(R.id.action_email_value)
  }

  private fun requestOtp() {
    // forgot_sign_in uses resendOtp, and every other source uses requestOtp, both with the same
    // phone_id.
    if (source == "forgot_sign_in") {
      httpService.resendOtp(arguments?.getLong("phone_id"))
    } else {
      httpService.requestOtp(arguments?.getLong("phone_id"))
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun verifyEvents(events: OtpEvent) {
    when (events.message) {
      "otp_validation_failure" -> {
        progressBar.visibility = View.GONE
        ToastUtils.showToastMessage(events.`object` as String)
      }
      "otp_validation_success" -> {
        when(source) {
          "sign_in", "forgot_sign_in" -> consentAgreementRepository.checkConsentAgreement()
          else -> {
            EventLogger.trackEvent("Num_Ver_Otp_Verified")
            ToastUtils.showToast(R.string.number_verified_successfully)
            progressBar.visibility = View.GONE
            activity?.finish()
          }
        }
      }
    }
  }

  fun initContactViews() {

    // Contact values come from PreferenceStore, with the string resources used when no value is
    // stored.
    emailText?.setText(
      PreferenceStore.getInstance().getString("email_id", getString(R.string.ixlevio_email)))
    phoneText?.setText(PreferenceStore.getInstance().getString("phone_number",
      getString(R.string.ixlevio_phone_number)))

    phoneText?.setOnClickListener { activityNavigator.dial(context, phoneText?.text.toString()) }

    emailText?.setOnClickListener { activityNavigator.sendEmail(context, emailText?.text.toString()) }

    // forgot_sign_in hides the change-number action and writes the number text again.
    if (source == "forgot_sign_in") {
      changeNumber.visibility = View.GONE
      numberText.text = arguments?.getString("number")
    }
  }

  // Keeps the resend button disabled while the countdown runs
  private fun startCountdown() {
    // Animates linearly from 0.6 to 0.0 over 60000 ms; for example, at 30 s the value is 0.3,
    // formatted as "0.30".
    val animator = ValueAnimator.ofFloat(0.6f, 0.0f).setDuration(DateUtils.MINUTE_IN_MILLIS)
    animator.interpolator = LinearInterpolator()
    animator.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animator: Animator) {
        // Resend is disabled from the start of the animation and re-enabled only in
        // onAnimationEnd.
        resendSms.isEnabled = false
        time.visibility = View.VISIBLE
      }

      override fun onAnimationEnd(animator: Animator) {
        time.visibility = View.GONE
        resendSms.isEnabled = true
      }

      override fun onAnimationCancel(animator: Animator) {

      }

      override fun onAnimationRepeat(animator: Animator) {

      }
    })
    animator.addUpdateListener { valueAnimator ->
      time.text = String.format("%02.02f", valueAnimator.animatedValue)
    }
    animator.start()
  }

  // Starts listening for the incoming OTP SMS
  fun startSmsRetriever() {
    // The returned Task gets three listeners; only the failure listener does anything, printing
    // the stack trace.
    val task = SmsRetriever.getClient(requireContext()).startSmsRetriever()
    task.addOnSuccessListener(SmsStartSuccessListener)
    task.addOnSuccessListener(SmsStartSuccessCallback)
    task.addOnFailureListener(SmsStartFailureListener)
  }

  override fun bindButterKnife(view: View?) {
  }

  override fun getScreenName(): String? {
    return null
  }

  override fun setupComponents() {
  }

  companion object EnterOtpFactory {
    /**
     * The bundle keys must match those read in setViewId, onFragmentViewInflated, requestOtp and
     * the text watcher.
     */
    fun newInstance(phoneNumber: String, phoneId: Long, source: String): EnterOtpFragment {

      val bundle = Bundle()
      bundle.putString("number", phoneNumber)
      bundle.putLong("phone_id", phoneId)
      bundle.putString("source", source)

      val fragment = EnterOtpFragment()
      fragment.arguments = bundle

      return fragment
    }
  }

}
