/*
 * Holds one vehicle's icon and device state for the icon screen and runs every backend call
 * through load, which turns a Retrofit call into a LiveData of DataWrapper. Each fetch or change
 * method picks the API call and how to pull the wanted value out of the response body. load raises
 * showLoader and later posts either the mapped value or an error. createIconList builds the picker
 * order from vehicleIcon, so it gives the saved icon first only after vehicleIcon has been set.
 */
package com.ixlevio.vehicle1.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.common.di.component.ComponentFactory
import app.databinding.vehicle.marker.icon.MarkerIconFactory
import app.main.common.DataWrapper
import app.main.feature.analytics.tracker.EventTracker
import app.main.feature.vehicleicon.adapter.VehicleIconSelectAdapter
import app.main.feature.vehicleicon.model.VehicleIconUiData
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.VehicleIcon
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A vehicle's device details, display number and icon, loaded and changed through the backend. */
class VehicleIconDetailsActivityViewModel(private val vehicleId: Long) : ViewModel() {

    enum class IconType { VEHICLE_ICON }

    private val apiService = ComponentFactory.getAppComponent().httpApiService()
    val iconFactory = MarkerIconFactory(LocoApplication.getInstance())
    val showLoader = MutableLiveData<Boolean>()
    val iconChangeData = MutableLiveData<DataWrapper<Int>?>()
    var vehicleIcon: VehicleIcon? = null
    var deviceDetails: DeviceDetails? = null
    var currentIconUiData: VehicleIconUiData? = null
    var selectIconAdapter: VehicleIconSelectAdapter? = null
    var iconList: List<Any?> = emptyList()

    /** The vehicle's own icon comes first, so position 0 is the saved icon. */
    fun createIconList() {
        // With no loaded icon, or a null kind, id 0 is requested, so the list still gets a first
        // entry.
        val current = iconFactory.getIconById(vehicleIcon?.iconKind ?: 0)
        currentIconUiData = current
        // Filtering by id removes the current icon from the rest so it appears once, e.g. icons 0
        // to 4 in getIcons order with current 2 give 2, 0, 1, 3, 4.
        iconList = listOf(current) + iconFactory.getIcons().filter { it.id != current.id }
    }

    fun fetchVehicleIconData(): LiveData<DataWrapper<VehicleIcon>>? =
        load(apiService.getVehicleIcon(vehicleId)) { it }

    fun fetchDeviceDetailsData(): LiveData<DataWrapper<DeviceDetails>>? =
        load(apiService.getDeviceDetails(vehicleId)) { it }

    fun changeVehicleDisplayNumber(displayNumber: String): LiveData<DataWrapper<String>>? =
        load(apiService.updateDisplayNumber(vehicleId, displayNumber)) { it.displayNumber }

    fun changeVehicleIconById(iconKind: Int): LiveData<DataWrapper<Int>>? =
        load(apiService.changeVehicleIcon(vehicleId, iconKind)) { it.iconKind }

    fun changeAllVehicleIcon(iconKind: Int): LiveData<DataWrapper<Int>> =
        load(apiService.changeAllVehicleIcons(iconKind)) { it.iconKind }

    fun fireScreenEvent(startTime: Long) {
        // The third value is the time in milliseconds since startTime, e.g. a screen opened at
        // 1000 and left at 4500 sends "3500".
        EventTracker.track("Vehicle_Icon_Screen_Time", vehicleId.toString(), (System.currentTimeMillis() - startTime).toString())
    }

    private fun <T, R> load(call: Call<T>, map: (T) -> R?): LiveData<DataWrapper<R>> {
        // Assigning value directly needs a call on the main thread; the shown code never resets
        // showLoader, so hiding the loader is left to whoever observes the returned data.
        showLoader.value = true
        val result = MutableLiveData<DataWrapper<R>>()
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A success status with an empty body counts as an error carrying the response
                // message; the mapper may still give null, e.g. a body whose iconKind is null
                // yields a DataWrapper holding null.
                result.postValue(if (response.isSuccessful && body != null) DataWrapper(map(body))
                else DataWrapper(error = IllegalStateException(response.message())))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Network and conversion failures land here, and postValue can be called from any
                // thread.
                result.postValue(DataWrapper(error = t))
            }
        })
        return result
    }
}
