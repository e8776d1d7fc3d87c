/*
 * newInstance takes a bundle holding the vehicle id as a long under VEH_ID. The message names the
 * vehicle by its cached number, or by the id when it is not cached. The outcome of Renew now
 * reaches listeners only as a BaseEvent on the default EventBus, and the failure event carries the
 * error message.
 */
package app.databinding.vehicleinfo.renewal.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.common.event.BaseEvent
import app.core.common.di.component.ComponentFactory
import app.main.fleet.data.cache.VehicleCache
import app.network.callback.BaseRetrofitCallback
import com.THANGJING1.R
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Asks to renew the subscription of one vehicle (args VEH_ID). A raised request marks the cached
 * vehicle as renewal requested (status 0) and posts "vehicle_renewal_requested".
 */
class RenewalDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle): RenewalDialog = RenewalDialog().apply { arguments = args }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getLong gives 0 when VEH_ID is missing.
        val vehicleId = requireArguments().getLong("VEH_ID")
        val number = VehicleCache.getInstance().getItemFromId(vehicleId)?.vehicleNumber ?: vehicleId.toString()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.renewal_title)
            .setMessage(getString(R.string.renewal_message, number))
            .setPositiveButton(R.string.renew_now) { _, _ -> requestRenewal(vehicleId) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun requestRenewal(vehicleId: Long) {
        // The dialog closes when its button is pressed, so the result cannot come back to it and
        // goes out over EventBus instead.
        ComponentFactory.getAppComponent().httpApiService().requestRenewal(vehicleId)
            .enqueue(object : BaseRetrofitCallback<JsonObject>() {
                override fun handleSuccess(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Only a vehicle still in the cache is updated, and the event is posted either
                    // way.
                    VehicleCache.getInstance().getItemFromId(vehicleId)?.renewal_status = 0
                    EventBus.getDefault().post(BaseEvent("vehicle_renewal_requested", vehicleId))
                }

                override fun handleFailure(call: Call<JsonObject>, t: Throwable) {
                    EventBus.getDefault().post(BaseEvent("vehicle_renewal_failed", t.message))
                }
            })
    }
}
