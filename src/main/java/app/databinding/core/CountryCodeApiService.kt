/*
 * Starts an asynchronous request for the country code list and reports the outcome only as one
 * CountryCodesEvent on the default EventBus, never to the caller. A failed request still posts an
 * event, carrying null codes.
 */
package app.databinding.core

import app.databinding.core.event.CountryCodesEvent
import app.network.callback.BaseRetrofitCallback
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.network.http.service.HttpApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/** Fetches the country codes the app serves and posts them as a CountryCodesEvent. */
class CountryCodeApiService(private val httpApiService: HttpApiService) {
    fun fetchCountryCodes() {
        httpApiService.getCountryCodes().enqueue(object : BaseRetrofitCallback<List<CountryCodesModel>>() {
            override fun handleSuccess(call: Call<List<CountryCodesModel>>, response: Response<List<CountryCodesModel>>) {
                // The body can be null, so subscribers must handle null codes on this path too.
                EventBus.getDefault().post(CountryCodesEvent(response.body()))
            }

            override fun handleFailure(call: Call<List<CountryCodesModel>>, t: Throwable) {
                EventBus.getDefault().post(CountryCodesEvent(null))
            }
        })
    }
}
