/*
 * A process-wide singleton: refresh fetches one JSON document and hands each of its sections to
 * the store that holds that data. Every section is optional, and an absent one leaves its store
 * untouched. The exceptions are the in-app notification and the cards, which are reset to null and
 * empty.
 */
package app.fleet.common.manager

import app.common.event.BaseEvent
import app.core.common.di.component.ComponentFactory
import app.fleet.common.manager.permission.PermissionConfig
import app.core.common.data.manager.PermissionManager
import app.fleet.common.manager.permission.PermissionDataManager
import app.fleet.landing.manager.feature.FeatureToggles
import app.fleet.landing.manager.inapp.InAppNotifManager
import app.fleet.storage.AppPreferences
import app.network.callback.BaseRetrofitCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/** A taltazo (or other payment) card of the user. */
class TaltazoCard(val type: Int, val number: String?, val balance: Double?)

/**
 * The app data: the user's cards, and with them the feature toggles, tab badge flags, permissions
 * and in-app notification. A refresh posts "app_data_received_success" or
 * "app_data_received_failure" (with the message).
 */
class TaltazoCache private constructor() {
    companion object {
        private val instance = TaltazoCache()

        @JvmStatic
        fun getInstance(): TaltazoCache = instance
    }

    /**
     * refresh replaces the whole list, so any reader sees either the old list or the new one,
     * never a mix.
     */
    @Volatile
    var cards: List<TaltazoCard> = emptyList()
        private set

    fun refresh() {
        ComponentFactory.getAppComponent().httpApiService().getAppData()
            .enqueue(object : BaseRetrofitCallback<JsonObject>() {
                override fun handleSuccess(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // A missing body becomes an empty object, so every section is treated as
                    // absent and the success event still posts.
                    val data = response.body() ?: JsonObject()
                    val gson = Gson()
                    // getAsJsonObject returns null for an absent key, so the ?. chain skips that
                    // section.
                    data.getAsJsonObject("features")?.entrySet()?.let { features ->
                        FeatureToggles.getInstance().update(features.associate { it.key to it.value.asBoolean })
                    }
                    data.getAsJsonObject("tab_badges")?.entrySet()?.forEach {
                        AppPreferences.store().setFlag(it.key, it.value.asInt)
                    }
                    data.getAsJsonObject("permissions")?.let {
                        // The same permissions object is parsed twice, once for each manager, so
                        // both read the same values.
                        PermissionDataManager.getInstance().config = gson.fromJson(it, PermissionConfig::class.java)
                        PermissionManager.getInstance().permissions = gson.fromJson(it, PermissionManager.Permissions::class.java)
                    }
                    // Without in_app_notif, the manager is given null.
                    InAppNotifManager.setResponse(data.getAsJsonObject("in_app_notif")?.let { gson.fromJson(it, InAppNotifResponse::class.java) })
                    // The cards are replaced as a whole, and with no cards array the list becomes
                    // empty.
                    cards = data.getAsJsonArray("cards")?.map { gson.fromJson(it, TaltazoCard::class.java) } ?: emptyList()
                    // This is posted after every store is updated, so subscribers read the new
                    // values.
                    EventBus.getDefault().post(BaseEvent("app_data_received_success"))
                }

                override fun handleFailure(call: Call<JsonObject>, t: Throwable) {
                    EventBus.getDefault().post(BaseEvent("app_data_received_failure", t.message))
                }
            })
    }
}
