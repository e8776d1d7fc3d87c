/*
 * Fetches the dashboard over HTTP and stores the body under "dashboard" in the DataStore, where
 * DashboardFragment reads it. loadDashboard reports success through its callback only.
 * fetchDashboard reports both outcomes as a DashboardDataEvent on the default EventBus.
 */
package app.fleet.landing.dashboard.service

import app.common.callback.DashboardCallback
import app.core.datastore.local.DataStore
import app.network.callback.BaseRetrofitCallback
import com.google.gson.JsonObject
import com.ixlevio.network.http.service.HttpApiService
import retrofit2.Call
import retrofit2.Response

/** Loads the signed-in user's dashboard data into the DataStore (key "dashboard"). */
class DashboardService(private val httpApiService: HttpApiService, private val dataStore: DataStore) {

    /** The callback runs once the data is stored; a failed load does not call it. */
    fun loadDashboard(callback: DashboardCallback) {
        httpApiService.getDashboard().enqueue(object : BaseRetrofitCallback<JsonObject>() {
            override fun handleSuccess(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The body is stored before the callback runs, so a listener that reads
                // "dashboard" sees the new data.
                dataStore.put("dashboard", response.body())
                callback.onComplete()
            }
        })
    }

    /**
     * Loads the dashboard again; DashboardDataEvent "dashboard_performance_card_received" follows
     * once it is stored, "dashboard_performance_card_rdeclined" when the load fails.
     */
    fun fetchDashboard() {
        httpApiService.getDashboard().enqueue(object : BaseRetrofitCallback<JsonObject>() {
            override fun handleSuccess(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Same order as in loadDashboard: the event is posted only after the store holds
                // the fresh data.
                dataStore.put("dashboard", response.body())
                org.greenrobot.eventbus.EventBus.getDefault().post(app.fleet.landing.dashboard.event.DashboardDataEvent("dashboard_performance_card_received"))
            }

            // Nothing is written on failure, so the previous dashboard data stays in the store.
            override fun handleFailure(call: Call<JsonObject>, t: Throwable) {
                org.greenrobot.eventbus.EventBus.getDefault().post(app.fleet.landing.dashboard.event.DashboardDataEvent("dashboard_performance_card_rdeclined"))
            }
        })
    }
}
