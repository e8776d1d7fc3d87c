/*
 * Each loadPage call requests one page of vehicles. hasMore comes from the body's has_more flag,
 * and the page without more marks VehicleCache's list ready before the callback hears of it.
 * Errors are also delivered on the main thread, so both callback methods can touch views.
 */
package app.databinding.vehicle.list.paging

import android.os.Handler
import android.os.Looper
import app.core.common.di.component.ComponentFactory
import app.databinding.common.list.ListPageSource
import app.databinding.core.data.repository.VehicleState
import app.databinding.core.data.repository.VehicleStateRepository
import app.main.fleet.data.cache.VehicleCache
import app.network.callback.BaseRetrofitCallback
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import retrofit2.Call
import retrofit2.Response

/** One page of the fleet's vehicles with the vehicle states they refer to. */
class VehiclePage(val vehicles: List<Vehicle>?, val states: List<VehicleState>?, val has_more: Boolean)

/**
 * Loads the vehicle list from the backend page by page; each page goes into VehicleCache (and its
 * states into VehicleStateRepository) before the callback runs on the main thread.
 */
class VehiclePagingSource : ListPageSource<Vehicle> {
    override fun loadPage(page: Int, callback: ListPageSource.PageCallback<Vehicle>) {
        // Posting to this handler moves the callback onto the main thread, whatever thread the
        // network callback runs on.
        val main = Handler(Looper.getMainLooper())
        ComponentFactory.getAppComponent().httpApiService().getVehicles(page)
            .enqueue(object : BaseRetrofitCallback<VehiclePage>() {
                override fun handleSuccess(call: Call<VehiclePage>, response: Response<VehiclePage>) {
                    val body = response.body()
                    // A missing body or a missing vehicle list counts as an empty page.
                    val vehicles = body?.vehicles.orEmpty()
                    VehicleStateRepository.instance.putAll(body?.states.orEmpty())
                    VehicleCache.getInstance().putAll(vehicles)
                    // A null body or an absent flag means no further pages, which ends paging.
                    val hasMore = body?.has_more == true
                    if (!hasMore) VehicleCache.getInstance().setVehicleListReady(true)
                    main.post { callback.onPage(vehicles, hasMore) }
                }

                override fun handleFailure(call: Call<VehiclePage>, t: Throwable) {
                    // t.message may be null, so onError can receive null.
                    main.post { callback.onError(t.message) }
                }
            })
    }
}
