/*
 * Wraps the HTTP service calls for the phone-number, OTP and password login flows. Each method
 * enqueues its request asynchronously and returns nothing. The outcome is reported by posting an
 * OtpEvent with a string tag to the default EventBus. The payload is the response body on success
 * and a String message on failure. Subscribers such as VerifyPhoneFragment match on the tag and
 * cast the payload back. OTP validation success also writes the user into UserSession and routes
 * through LoginNavigator. The only state is the injected service.
 */
package app.login.otp

import app.core.common.constants.ResponseCodes
import app.core.common.utils.AppUtils
import app.network.callback.BaseRetrofitCallback
import app.core.user.navigation.LoginNavigator
import app.api.repository.UserSession
import com.ixlevio.network.http.service.HttpApiService
import com.ixlevio.user.data.model.AddNumberResponse
import com.ixlevio.user.data.model.ValidateNumberResponse
import com.ixlevio.user.login.model.Credentials
import com.ixlevio.user.login.model.LoginData
import com.ixlevio.user.login.model.SignInOtpResponse
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginApiClient(val httpApiService: HttpApiService) {

    /**
     * Hits the same getOTP endpoint as resendOtp; only the callback differs, so subscribers tell a
     * first send from a resend by the event tag alone.
     */
    fun requestOtp(id: Long?) {
        val call = httpApiService.getOTP(id)
        call.enqueue(OtpSentCallback())
    }

    fun login(credentials: Credentials) {
        val loginDataCall = httpApiService.validateUser(credentials)

        // Uses a plain Retrofit Callback rather than BaseRetrofitCallback, so status codes and the
        // error body are interpreted here.
        loginDataCall.enqueue(object : Callback<LoginData> {
            // Transport failures discard the Throwable's text and always post the generic message,
            // unlike the OTP callbacks below.
            override fun onFailure(call: Call<LoginData>, t: Throwable) {
                postFailureMessage()
            }

            override fun onResponse(call: Call<LoginData>, response: Response<LoginData>) {
                // Either of the two status codes counts as a successful login
                if (response.code() == ResponseCodes.successCode || response.code() == ResponseCodes.alternateSuccessCode) {
                    // The body is posted as-is and may be null; subscribers must cast it to
                    // LoginData.
                    EventBus.getDefault().post(OtpEvent("on_login_success", response.body()))
                } else {
                    try {
                        // Any other status is expected to carry a JSON error body with a "message"
                        // field. A non-JSON body or a missing key throws JSONException and falls
                        // back to the generic message.
                        val jsonObject = JSONObject(response.errorBody()?.string())
                        EventBus.getDefault().post(OtpEvent("on_login_failure", jsonObject.getString("message")))
                    } catch (e: JSONException) {
                        postFailureMessage()
                        e.printStackTrace()
                    } catch (e: IOException) {
                        postFailureMessage()
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    private fun postFailureMessage() {
        EventBus.getDefault().post(OtpEvent("on_login_failure", "Something went wrong!!"))
    }

    fun validateNumber(countryCode: String, phoneNumber: String) {
        val call = httpApiService.validateNumber(countryCode, phoneNumber)
        call.enqueue(NumberValidatedCallback())
    }

    fun resendOtp(id: Long?) {
        val call = httpApiService.getOTP(id)
        call.enqueue(OtpResentCallback())
    }

    fun validateOtp(id: Long?, otp: String) {
        // The device identifier travels with the OTP so the server can tie the validation to this
        // device.
        val call = httpApiService.validateOtp(id, otp, AppUtils.getDeviceId())
        call.enqueue(OtpValidatedCallback())
    }

    /**
     * The verified flag is forwarded unchanged; callers decide its value.
     */
    fun addPhoneNumber(verified: Boolean, countryCode: String, number: String) {
        val call = httpApiService.addPhoneNumber(verified, countryCode, number)
        call.enqueue(AddNumberCallback())
    }

    /**
     * Success posts the body, which may be null. Failure posts the Throwable's message (the
     * generic message when it has none) as a String, which subscribers cast back. The callbacks below follow the same pattern with their
     * own tags.
     */
    class OtpSentCallback : BaseRetrofitCallback<AddNumberResponse>() {
        override fun handleSuccess(call: Call<AddNumberResponse>, response: Response<AddNumberResponse>) {
            EventBus.getDefault().post(OtpEvent("otp_request_sent_success", response.body()))
        }

        override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
            EventBus.getDefault().post(OtpEvent("otp_request_sent_failure", t.message ?: "Something went wrong!!"))
        }
    }

    class AddNumberCallback : BaseRetrofitCallback<AddNumberResponse>() {
        override fun handleSuccess(call: Call<AddNumberResponse>, response: Response<AddNumberResponse>) {
            EventBus.getDefault().post(OtpEvent("number_added_success", response.body()))
        }

        override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
            EventBus.getDefault().post(OtpEvent("number_added_failure", t.message ?: "Something went wrong!!"))
        }
    }

    class NumberValidatedCallback : BaseRetrofitCallback<ValidateNumberResponse>() {
        override fun handleSuccess(call: Call<ValidateNumberResponse>, response: Response<ValidateNumberResponse>) {
            EventBus.getDefault().post(OtpEvent("number_received_success", response.body()))
        }

        override fun handleFailure(call: Call<ValidateNumberResponse>, t: Throwable) {
            EventBus.getDefault().post(OtpEvent("number_received_failure", t.message ?: "Something went wrong!!"))
        }
    }

    class OtpValidatedCallback : BaseRetrofitCallback<SignInOtpResponse>() {
        override fun handleSuccess(call: Call<SignInOtpResponse>, response: Response<SignInOtpResponse>) {
            // The user is saved before the event is posted, so subscribers reacting to success
            // already find the session populated. Navigation happens last.
            val result = response.body()

            result?.userDataResponse?.let {
                UserSession.saveUser(it, result.isSignUp)
            }

            EventBus.getDefault().post(OtpEvent("otp_validation_success", response.body()))
            val id = result?.userDataResponse?.loginId

            // A null body or isSignUp false or null takes the login branch. In that case the id
            // passed to onOtpLogin can be null.
            if (result?.isSignUp == true) {
                LoginNavigator.onSignUp(id)
            } else {
                LoginNavigator.onOtpLogin(id)
            }
        }

        override fun handleFailure(call: Call<SignInOtpResponse>, t: Throwable) {
            EventBus.getDefault().post(OtpEvent("otp_validation_failure", t.message ?: "Something went wrong!!"))
        }
    }

    class OtpResentCallback : BaseRetrofitCallback<AddNumberResponse>() {
        override fun handleSuccess(call: Call<AddNumberResponse>, response: Response<AddNumberResponse>) {
            EventBus.getDefault().post(OtpEvent("otp_request_re_sent_success", response.body()))
        }

        override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
            EventBus.getDefault().post(OtpEvent("otp_request_re_sent_failure", t.message ?: "Something went wrong!!"))
        }
    }

}
