/*
 * Lists the fleet's vehicles in a RecyclerView. Its adapter receives the layout manager and this
 * fragment as loader listener, so it can drive the loader view through showLoader. Bus events
 * route row actions: opening a vehicle starts the detail activity, expired or GPS-less vehicles
 * only get a toast, and renewal results refresh the rows or show the error text.
 */
package app.fleet.landing.vehiclefragment.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.event.BaseEvent
import app.core.common.base.BaseFragment
import app.core.common.utils.ToastUtils
import app.databinding.common.ShowLoaderListener
import app.databinding.vehicle.common.events.OpenScreenEvent
import app.utils.ViewUtils
import com.THANGJING1.R
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vehicle.list.adapter.VehicleListAdapter

/** The vehicles tab: the fleet's vehicles, loaded page by page from the backend. */
class VehicleListFragment : BaseFragment(), ShowLoaderListener {

    private var adapter: VehicleListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun setViewId(): Int = R.layout.fragment_vehicle_list

    override fun getScreenName(): String = "Vehicles"

    override fun onFragmentViewInflated() {
        val manager = LinearLayoutManager(requireContext())
        layoutManager = manager
        // The same layout manager goes to the adapter and the RecyclerView, so selectVehicle
        // scrolls the very list the adapter fills. Rows start empty.
        adapter = VehicleListAdapter(emptyList(), childFragmentManager, manager, this)
        requireView().findViewById<RecyclerView>(R.id.vehicle_list).apply {
            layoutManager = manager
            adapter = this@VehicleListFragment.adapter
        }
        // Paired with the unregister in onDestroyView, so each new view registers once.
        ViewUtils.register(this)
    }

    override fun onDestroyView() {
        ViewUtils.unregister(this)
        super.onDestroyView()
    }

    override fun showLoader(isLoading: Boolean) {
        // Does nothing when the view is gone.
        view?.findViewById<View>(R.id.vehicle_list_loader)?.let { ViewUtils.setVisible(it, isLoading) }
    }

    /** Rebinds the rows to the latest cached vehicles and locations. */
    fun refreshMap() {
        adapter?.notifyDataSetChanged()
    }

    /** Scrolls to the vehicle's row, if it is listed. */
    fun selectVehicle(vehicleId: Long) {
        // Searches the rows the adapter currently shows. With no adapter or no match the index is
        // -1 and nothing scrolls.
        val index = adapter?.differ?.currentList?.indexOfFirst { it.uniqueId == vehicleId } ?: -1
        if (index >= 0) layoutManager?.scrollToPosition(index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenScreen(event: OpenScreenEvent) {
        // The vehicle id travels to the detail activity as an extra. Messages not listed here are
        // ignored.
        when (event.message) {
            "open_vehicle_detail_fragment" -> startActivity(
                Intent(requireContext(), VehicleDetailActivity::class.java)
                    .putExtra(VehicleDetailActivity.VEHICLE_ID, event.vehicleId)
            )
            "open_veh_expired_fragment" -> ToastUtils.show(getString(R.string.vehicle_expired_message))
            "open_no_gps_fragment" -> ToastUtils.show(getString(R.string.no_gps_message))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRenewal(event: BaseEvent) {
        when (event.message) {
            "vehicle_renewal_requested" -> {
                // All rows are rebound before the toast. On a failure event, the event's data is
                // the message text shown.
                adapter?.notifyDataSetChanged()
                ToastUtils.show(getString(R.string.renewal_requested))
            }
            "vehicle_renewal_failed" -> ToastUtils.show(event.data as String?)
        }
    }
}
