/*
 * Shows Vehicle items in a list built on BaseListAdapter and supplies VehiclePagingSource as its
 * page source. Each row is bound by a VehicleViewHolder, which fetches the Vehicle for a position
 * through a callback that reads the differ's current list. At bind time a copy from VehicleCache
 * with the same uniqueId is used over the list entry. Loading changes go to the
 * ShowLoaderListener, and list updates are diffed by uniqueId and equality.
 */
package vehicle.list.adapter

import android.util.Pair
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.common.ShowLoaderListener
import app.databinding.core.callback.ResponseCallback
import app.databinding.common.holder.BaseViewHolder
import app.databinding.common.list.BaseListAdapter
import app.databinding.common.list.ListPageSource
import app.databinding.common.list.ListSection
import app.main.fleet.data.cache.VehicleCache
import app.databinding.vehicle.list.paging.VehiclePagingSource
import com.THANGJING1.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class VehicleListAdapter(
    vehicleList: List<Vehicle>,
    private val fragmentManager: FragmentManager,
    layoutManager: LinearLayoutManager,
    private val showLoaderListener: ShowLoaderListener
) : BaseListAdapter<Vehicle>(vehicleList) {
    /**
     * The type is ignored, so every row uses this one layout.
     */
    override fun getLayoutId(type: Int): Int = R.layout.item_vehicle_list_1
    override fun getViewHolder(view: View, type: Int): BaseViewHolder<Vehicle> =
        VehicleViewHolder(view, fragmentManager,
            object : ResponseCallback<Vehicle, Int> {
                override fun onResponse(methodData: Int): Vehicle {
                    // A position outside the current list throws IndexOutOfBoundsException.
                    return getVehicleAt(methodData)
                }
            })


    /**
     * The index must refer to the list as last submitted to the differ, and the cast assumes every
     * entry is a Vehicle.
     */
    fun getVehicleAt(index: Int) = differ.currentList[index] as Vehicle

    override fun onLoading(isLoading: Boolean) {
        showLoaderListener.showLoader(isLoading)
    }

    override fun getSections(): List<ListSection<Vehicle>> {
        //2. No dynamic sections beyond the base ones for Vehicle Data
        return super.getSections()
    }

    override fun getPageSource(): Pair<ListPageSource<Vehicle>?, Boolean> {
        //1. Give the page source instance used to load Vehicle Data
        return Pair(VehiclePagingSource(), true)
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<Vehicle>? = VehicleDiffCallback()
    class VehicleDiffCallback : DiffUtil.ItemCallback<Vehicle>() {

        override fun areItemsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean {
            // Matching on uniqueId means a vehicle whose fields changed is treated as the same row
            // being updated, not as a removal plus an insertion.
            return oldItem.uniqueId == newItem.uniqueId
        }

        override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean {
            // Whether a matched row rebinds depends on how Vehicle defines equals.
            return oldItem == newItem
        }
    }

    //Binds the latest cached copy of the vehicle, if there is one, else the list's own
    override fun onBindViewHolder(
        holder: BaseViewHolder<Vehicle>,
        position: Int
    ) {
        // A cache hit lets newer data show without submitting a new list.
        val vehicle = VehicleCache.getInstance().getItemFromId((differ.currentList[position] as Vehicle).uniqueId)
        holder.bind(vehicle ?: differ.currentList[position] as Vehicle)
    }
}
