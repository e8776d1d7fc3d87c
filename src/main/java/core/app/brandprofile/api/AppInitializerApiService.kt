/*
 * Sends the brand profile request asynchronously. On success it saves the response body's JSON
 * text under "brand_profile" in app preferences, then posts the fetched event. On failure it only
 * posts the error event.
 */
package core.app.brandprofile.api

import app.core.common.prefs.PreferenceStore
import app.network.callback.BaseRetrofitCallback
import com.google.gson.JsonObject
import com.ixlevio.network.http.service.HttpApiService
import core.app.brandprofile.BrandProfileEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/** Fetches the brand profile, stores it and posts "brand_profile_fetched" or "brand_profile_fetch_error". */
class AppInitializerApiService(private val httpApiService: HttpApiService) {

    fun fetchBrandProfile() {
        httpApiService.brandProfile.enqueue(object : BaseRetrofitCallback<JsonObject>() {
            override fun handleSuccess(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Saving comes before posting, so a subscriber that reacts to the event finds the
                // new profile already stored.
                PreferenceStore.getAppPreferences().putString("brand_profile", response.body().toString())
                EventBus.getDefault().post(BrandProfileEvent("brand_profile_fetched"))
            }

            override fun handleFailure(call: Call<JsonObject>, t: Throwable) {
                EventBus.getDefault().post(BrandProfileEvent("brand_profile_fetch_error"))
            }
        })
    }
}
