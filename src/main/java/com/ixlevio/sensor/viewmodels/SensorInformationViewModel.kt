/*
 * Backs a vehicle's sensor screen. fetchSensorsDetails enqueues two independent requests. The
 * last-updated reply is formatted into lastUpdatedTime and then clears lastUpdatedLiveData. The
 * readings reply is stored in sensorJSONObject and posted to the LiveData that the call returns.
 * The owner turns that JSON into SensorData with getSensorsList and feeds vehicleSensorAdapter,
 * whose info-icon taps store the sensor in sensorData and raise sensorIconClickedLiveData. The two
 * replies may arrive in either order.
 */
package com.ixlevio.sensor.viewmodels

import android.text.format.DateUtils
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import app.core.common.analytics.ScreenTracker
import app.core.common.di.component.ComponentFactory
import app.core.reports.model.VehicleInfo
import app.main.common.DataWrapper
import app.main.common.date.format.DateFormatterConstants
import app.main.fleet.data.cache.VehicleCache
import com.google.gson.JsonObject
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.sensor.adapter.VehicleSensorAdapter
import com.ixlevio.sensor.model.SensorData
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/**
 * A vehicle's sensors: two loads per fetch, the readings and their last-updated time; each one sets
 * its flag to false when it ends.
 */
class SensorInformationViewModel(private val vehicleId: Long) : ViewModel(), LifecycleObserver {

    private val apiService = ComponentFactory.getAppComponent().httpApiService()
    /**
     * Read once, when the view model is built; null if VehicleCache has no entry for vehicleId.
     */
    val vehicle: VehicleInfo? = VehicleCache.getInstance().getItemFromId(vehicleId)
    /**
     * Receives false when the last-updated request ends, whether it succeeded or failed.
     */
    val lastUpdatedLiveData = MutableLiveData<Boolean>()
    val sensorDataLiveData = MutableLiveData<Boolean>()
    val showLoaderLiveData = MutableLiveData<Boolean>()
    val sensorIconClickedLiveData = MutableLiveData<Boolean>()
    /**
     * Formatted with DateFormatterConstants.dateTimeFormat; left unchanged when a reply has no
     * lastUpdated.
     */
    val lastUpdatedTime = MutableLiveData<String>()
    /**
     * The sensor of the last info-icon tap; the adapter callback sets it before raising
     * sensorIconClickedLiveData, so an observer can read it.
     */
    var sensorData: SensorData? = null
    /**
     * The latest readings result, success or error, from either branch of the sensors request;
     * null before the first reply.
     */
    var sensorJSONObject: DataWrapper<JSONObject>? = null
    val vehicleSensorAdapter = VehicleSensorAdapter {
        sensorData = it
        sensorIconClickedLiveData.value = true
    }

    /** One column for a single sensor, else two. */
    fun getGridLayoutManager(sensorCount: Int) =
        GridLayoutManager(LocoApplication.getInstance(), if (sensorCount <= 1) 1 else 2)

    /** A refresh (not the first attempt) has the backend poll the vehicle; its time is answered. */
    fun fetchSensorsDetails(isFirstAttempt: Boolean): LiveData<DataWrapper<JSONObject>>? {
        // Only the first attempt raises the loader; refreshes leave it as it is.
        if (isFirstAttempt) showLoaderLiveData.value = true
        // refresh is the inverse of isFirstAttempt: false on the first load and true on every
        // refresh.
        apiService.getSensorsLastUpdated(vehicleId, !isFirstAttempt).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A missing body or lastUpdated key skips the formatting; lastUpdatedLiveData
                // still receives false below.
                response.body()?.get("lastUpdated")?.asLong?.let {
                    // Seconds become milliseconds for Date, so a lastUpdated of 1700000000 is
                    // passed as 1700000000000.
                    lastUpdatedTime.postValue(DateFormatterConstants.dateTimeFormat.format(Date(it * DateUtils.SECOND_IN_MILLIS)))
                }
                lastUpdatedLiveData.postValue(false)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                lastUpdatedLiveData.postValue(false)
            }
        })
        // A new LiveData is made for each call, so each caller observes only the reply to its own
        // fetch.
        val result = MutableLiveData<DataWrapper<JSONObject>>()
        apiService.getSensors(vehicleId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // body() is null for a non-2xx reply; string() reads the whole body once and
                // closes it.
                val body = response.body()
                // A 2xx status with a body gives the parsed JSON; anything else becomes an error
                // that carries the HTTP status message.
                publish(result, if (response.isSuccessful && body != null) DataWrapper(JSONObject(body.string()))
                else DataWrapper(error = IllegalStateException(response.message())))
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network and I/O failures are wrapped as the error, with no JSON value.
                publish(result, DataWrapper(error = t))
            }
        })
        return result
    }

    /** The result is kept before it is delivered, so it is there when both loads have ended. */
    private fun publish(result: MutableLiveData<DataWrapper<JSONObject>>, data: DataWrapper<JSONObject>) {
        sensorJSONObject = data
        result.postValue(data)
    }

    fun getSensorsList(json: JSONObject): List<SensorData> {
        // getJSONArray and getString throw JSONException if sensors is missing, or if a sensor
        // lacks its type, value or unit.
        val array = json.getJSONArray("sensors")
        return (0 until array.length()).map {
            val sensor = array.getJSONObject(it)
            // optString gives an empty string for a missing name or logo, and ifEmpty turns that
            // into null, so an empty value also hides the adapter's info icon.
            SensorData(
                sensor.getString("type"),
                sensor.getString("value"),
                sensor.getString("unit"),
                sensor.optString("sensorName").ifEmpty { null },
                sensor.optString("brandLogo").ifEmpty { null }
            )
        }
    }

    fun fireInfoIconCLickEvent(brandLogo: String) {
        // Sends the tap to Firebase with this screen's vehicle id, and with the brand logo value
        // as the brand.
        ScreenTracker.trackEventWithProperties("Sensor_Info_Click", mapOf("vehicle_id" to vehicleId, "brand" to brandLogo), ScreenTracker.Type.FIREBASE)
    }

    fun fireScreenEvent(startTimeMillis: Long) {
        // Elapsed time is taken when this runs: a start of 1000 and a current time of 6000 send
        // 5000 millis.
        ScreenTracker.trackEventWithProperties("Sensor_Screen_Time", mapOf("vehicle_id" to vehicleId, "millis" to System.currentTimeMillis() - startTimeMillis), ScreenTracker.Type.FIREBASE)
    }
}
