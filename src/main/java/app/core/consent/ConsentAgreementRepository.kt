/*
 * Fetches the user's consent agreement and, unless the body shows agreed as true, posts one. A
 * failure in either request posts the failure event. Results travel over the default EventBus, so
 * subscribers must register before the call completes.
 */
package app.core.consent

import app.network.callback.BaseRetrofitCallback
import com.ixlevio.network.http.service.HttpApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Checks the signed-in user's consent agreement and posts it when not yet given; the outcome is
 * posted as a ConsentAgreementEvent.
 */
class ConsentAgreementRepository(private val httpApiService: HttpApiService) {

    fun checkConsentAgreement() {
        httpApiService.getConsentAgreement().enqueue(object : AgreementCallback() {
            override fun handleSuccess(call: Call<ConsentAgreement>, response: Response<ConsentAgreement>) {
                // A null body and agreed false both lead to postAgreement; only an explicit true
                // skips the second request.
                if (response.body()?.agreed == true) post("response_success_post_agreement") else postAgreement()
            }
        })
    }

    private fun postAgreement() {
        httpApiService.postConsentAgreement().enqueue(object : AgreementCallback() {
            override fun handleSuccess(call: Call<ConsentAgreement>, response: Response<ConsentAgreement>) {
                // Any response that reaches handleSuccess counts as agreement; the body isn't
                // checked.
                post("response_success_post_agreement")
            }
        })
    }

    private abstract class AgreementCallback : BaseRetrofitCallback<ConsentAgreement>() {
        /**
         * Both requests share this handler, so a failed fetch and a failed post produce the same
         * event.
         */
        override fun handleFailure(call: Call<ConsentAgreement>, t: Throwable) {
            post("response_failure_post_agreement")
        }
    }

    companion object {
        private fun post(message: String) = EventBus.getDefault().post(ConsentAgreementEvent(message))
    }
}
