/*
 * Shows a vehicle's fuel or temperature report and its stoppage list for a chosen time range. The
 * vehicle spinner and the report type radio group rebuild the AssetReportHolder through
 * showReports. The range spinner posts a DatePickerEvent, which this fragment answers by fetching
 * stoppages. Stoppages return as ReportEvent and replace the list's adapter. Only one holder is
 * registered on the bus at a time.
 */
package app.fleet.reports.fragment

import android.text.format.DateUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brarotia.StoppageAdapter
import app.common.callback.TimestampPair
import app.common.event.BaseEvent
import app.common.picker.events.DatePickerEvent
import app.core.common.base.BaseFragment
import app.core.common.di.component.ComponentFactory
import app.main.fleet.data.cache.VehicleCache
import app.reports.ReportEvent
import app.reports.asset.AssetReportHolder
import app.reports.util.ReportUtil
import com.THANGJING1.R
import com.ixlevio.reports.stoppage.StoppageRequestResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The reports tab. */
class ReportsFragment : BaseFragment() {

    override fun setViewId(): Int = R.layout.fragment_reports

    override fun getScreenName(): String = "Reports"

    // A vehicle's fuel or temperature report and its stoppages.
    private var assetReportHolder: AssetReportHolder? = null
    /**
     * Null when no vehicle is shown; then no stoppages are fetched.
     */
    private var vehicleId: Long? = null
    /**
     * Index into report_range_hours; 0 matches the spinner's initial selection.
     */
    private var rangePosition = 0

    override fun onFragmentViewInflated() {
        val root = requireView()
        // Switching between fuel and temperature keeps the vehicle and rebuilds the holder.
        // showReports reads the checked button itself.
        root.findViewById<RadioGroup>(R.id.report_type_group).setOnCheckedChangeListener { _, _ -> showReports(vehicleId) }
        // Indexed by the range spinner's position, so it needs an entry for every name in
        // report_range_names.
        val hours = resources.getIntArray(R.array.report_range_hours)
        root.findViewById<Spinner>(R.id.report_range_spinner).apply {
            adapter = ArrayAdapter.createFromResource(context, R.array.report_range_names, android.R.layout.simple_spinner_dropdown_item)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The first range (position 0) is the one the reports open with.
                    if (position == rangePosition) return
                    rangePosition = position
                    val end = System.currentTimeMillis()
                    // hours is an Int but HOUR_IN_MILLIS is a Long, so the product is a Long. For
                    // example, 24 hours gives a start 86,400,000 ms before end.
                    EventBus.getDefault().post(DatePickerEvent("date_range_selected", TimestampPair(end - hours[position] * DateUtils.HOUR_IN_MILLIS, end)))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        root.findViewById<RecyclerView>(R.id.stoppage_recycler).layoutManager = LinearLayoutManager(context)
        // Matched by the unregister in onDestroyView. EventBus throws if the same object registers
        // twice.
        EventBus.getDefault().register(this)
        // The field outlives a destroyed view, so it is cleared here and showVehicles picks the
        // first vehicle again.
        vehicleId = null
        showVehicles()
    }

    /** Lists the cached vehicles; the vehicle shown stays, or else the first one's reports are shown. */
    private fun showVehicles() {
        val vehicles = VehicleCache.getInstance().items
        val shown = vehicles.indexOfFirst { it.uniqueId == vehicleId }
        requireView().findViewById<Spinner>(R.id.report_vehicle_spinner).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, vehicles.map { it.vehicleNumber })
            // The selection is set before the listener, but the spinner may still report it, so
            // the listener skips a vehicle that is already shown.
            setSelection(maxOf(shown, 0), false)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (vehicles[position].uniqueId != vehicleId) showReports(vehicles[position].uniqueId)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        // With an empty cache this passes null, which builds a holder without a vehicle and
        // fetches nothing.
        if (shown < 0) showReports(vehicles.firstOrNull()?.uniqueId)
    }

    private fun showReports(vehicleId: Long?) {
        this.vehicleId = vehicleId
        // The old holder leaves the bus before the new one joins.
        assetReportHolder?.let { EventBus.getDefault().unregister(it) }
        // Set before the holder and ReportUtil are built, so anything that reads it then sees the
        // chosen range.
        ReportUtil.hours = resources.getIntArray(R.array.report_range_hours)[rangePosition]
        val type = if (requireView().findViewById<RadioGroup>(R.id.report_type_group).checkedRadioButtonId == R.id.report_type_temperature)
            "temperature_report" else "fuel_report"
        assetReportHolder = AssetReportHolder(type, requireView().findViewById(R.id.asset_report_layout), childFragmentManager, vehicleId)
            .also { EventBus.getDefault().register(it) }
        val reportUtil = ReportUtil()
        fetchStoppages(reportUtil.startTime, reportUtil.endTime)
    }

    private fun fetchStoppages(startTs: Long, endTs: Long) {
        vehicleId?.let { ComponentFactory.getAppComponent().reportHttpRequest().getStoppageReport(it, startTs, endTs) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateRangeSelected(event: DatePickerEvent) {
        // Events whose object is not a TimestampPair are ignored.
        val pair = event.`object` as? TimestampPair ?: return
        fetchStoppages(pair.first(), pair.second())
    }

    /** A fresh sign-in builds this view before the whole vehicle list has arrived. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehicleListReady(event: BaseEvent) {
        if (event.message == "vehicle_list_ready") showVehicles()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoppageReport(event: ReportEvent) {
        // A failure shows an empty list rather than the previous stoppages. Other messages leave
        // the list as it is.
        val stoppages = when (event.message) {
            "stoppage_report_received" -> @Suppress("UNCHECKED_CAST") (event.`object` as List<StoppageRequestResponse?>)
            "stoppage_report_failed" -> emptyList()
            else -> return
        }
        view?.findViewById<RecyclerView>(R.id.stoppage_recycler)?.adapter = StoppageAdapter(stoppages, childFragmentManager)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        assetReportHolder?.let { EventBus.getDefault().unregister(it) }
        super.onDestroyView()
    }
}
