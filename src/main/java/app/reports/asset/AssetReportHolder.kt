/*
 * Shows one vehicle's fuel or temperature readings as a line chart and a list. A fetch sends the
 * chart type and time range through ReportHttpRequest. The result arrives later as a ReportEvent
 * on the main thread and shows either the data or an error status. Date picker events start a
 * fetch with a new range, and swipe-to-refresh repeats the last range.
 */
package app.reports.asset

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chart.builder.ChartBuilder
import app.common.picker.events.DatePickerEvent
import app.common.callback.DashboardCallback
import app.common.callback.TimestampPair
import app.core.common.di.component.ComponentFactory
import app.utils.ViewUtils
import app.common.task.BackgroundTask
import app.reports.ReportEvent
import app.reports.asset.adapter.AssetReportAdapter
import app.reports.asset.data.AssetReportRecord
import app.reports.asset.util.AssetReportUtil
import app.reports.network.ReportHttpRequest
import app.reports.util.ReportUtil
import com.THANGJING1.R
import com.ixlevio.R as IxlevioR
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder
import com.ixlevio.reports.asset.model.AssetInputResponse
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Injects itself, sets up its views and requests ReportUtil's time range as soon as it is
 * constructed.
 */
class AssetReportHolder(
        val reportType: String?,
        val rootView: View?,
        fragmentManager: FragmentManager?, val vehicleId: Long?
) :
        SwipeRefreshBaseViewHolder(rootView), OnChartValueSelectedListener {
    /**
     * Injection in the init block fills this and the other lateinit fields; reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mContext: Context

    @Inject
    lateinit var httpReportRequest: ReportHttpRequest

    @Inject
    lateinit var chartBuilder: ChartBuilder

    @Inject
    lateinit var assetReportUtil: AssetReportUtil

    @Inject
    lateinit var reportUtil: ReportUtil
    /**
     * Range of the last fetch that had a vehicle id, stored by setDateRange; onRefresh requests
     * the same range again.
     */
    var startTs:Long = 0
    var endTs:Long = 0
    /**
     * Chart type sent with each request, set by resolveChartType before the first fetch.
     */
    var chartType = 0

    /**
     * Null until the first non-empty response; later responses reuse it through notifyData.
     */
    var adapter: AssetReportAdapter? = null
    override fun onRefresh() {
        fetchReport(startTs, endTs)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportEvent(reportEventBus: ReportEvent) {
        // The message string picks the outcome; any other message is ignored.
        when (reportEventBus.getMessage()) {
            "asset_report_received" -> {
                onErrorOccurred()
                reportStatusView.showStatus()
                val parentLayout: RelativeLayout? =
                        rootView?.findViewById(IxlevioR.id.parent_layout)
                if (parentLayout != null) {
                    ViewUtils.show(parentLayout)
                }
                // A null payload makes processResponse do nothing, so the previous list and chart
                // stay in place.
                processResponse(reportEventBus.getObject() as AssetInputResponse?)
            }
            "asset_report_failed" -> {
                onErrorOccurred()
                val parentLayout: RelativeLayout? =
                        rootView?.findViewById(IxlevioR.id.parent_layout)
                if (parentLayout != null) {
                    ViewUtils.hide(parentLayout)
                }
                reportStatusView.setStatusFields(
                        mContext.getString(R.string.some_err_occ),
                        mContext.getString(R.string.vehicle_report_display),
                        mContext.getString(R.string.connect_internet_to_view)
                )
                reportStatusView.setIcon()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateRangeSelected(datePickerBus: DatePickerEvent) {
        // Events whose payload is not a TimestampPair are dropped before anything changes.
        val pair: TimestampPair = datePickerBus.`object` as? TimestampPair ?: return
        val start: Long? = pair.first()
        val end: Long? = pair.second()
        showProgressBar()
        // Both timestamps are asserted non-null, so a pair missing either one throws after the
        // progress bar is shown.
        fetchReport(start!!, end!!)
    }

    fun checkReportType() {
        // Branches are intentionally left empty.
        when (reportType) {
            "fuel_report" -> {
            }
            "temperature_report" -> {
            }
        }
    }

    fun resolveChartType() {
        // For example, 'temperature_report' gives 2, while 'fuel_report', any other value and null
        // all give 0.
        when (reportType) {
            "fuel_report" -> chartType = 0
            "temperature_report" -> chartType = 2
            else -> chartType = 0
        }
    }

    fun hideView() {
        ViewUtils.hideHolder(this)
    }

    fun showView() {
        ViewUtils.showHolder(this)
    }

    fun fetchReport(startTs: Long, endTs: Long) {
        // Without a vehicle id the call does nothing, not even storing the range.
        if (vehicleId != null) {
            setDateRange(startTs, endTs)
            httpReportRequest.getAssetReportDetails(vehicleId, chartType, startTs, endTs)
        }
    }

    fun setDateRange(startTs: Long, endTs: Long) {
        this.startTs = startTs
        this.endTs = endTs
    }

    fun processResponse(assetInputResponse: AssetInputResponse?) {
        if (assetInputResponse != null) {
            // The chart is drawn from the BackgroundTask callback, while the list is rendered
            // directly in this call.
            BackgroundTask(object : DashboardCallback {
                override fun onDataResult() {
                    renderChart(assetInputResponse.assetInputResponseDataList)
                }
            },true)
            renderResponse(assetInputResponse)
        }
    }

    fun renderResponse(assetInputResponse: AssetInputResponse) {
        // An empty record list shows a no-data status and hides the list instead of clearing the
        // adapter.
        if (assetInputResponse.assetInputResponseDataList.isEmpty()) {
            reportStatusView.setStatusFields(
                    mContext.getString(R.string.no_data_avl), mContext.getString(R.string.stoppage_report_displ),
                    ""
            )
            reportStatusView.setIcon()
            val recyclerView: RecyclerView? = rootView?.findViewById(IxlevioR.id.asset_report_recycler)
            if (recyclerView != null) {
                ViewUtils.hide(recyclerView)
            }
        } else {
            // On the first data the adapter takes the records and the list gets a vertical layout
            // manager; the adapter is attached below on every non-empty response.
            if (adapter == null) {
                adapter = AssetReportAdapter(
                        assetInputResponse.assetInputResponseDataList,
                        reportType
                )
                val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                val recyclerView: RecyclerView? = rootView?.findViewById(IxlevioR.id.asset_report_recycler)
                if (recyclerView != null) {
                    recyclerView.layoutManager = layoutManager
                }
            } else {
                adapter?.notifyData(assetInputResponse.assetInputResponseDataList)
            }
            val recyclerView: RecyclerView? = rootView?.findViewById(IxlevioR.id.asset_report_recycler)
            if (recyclerView != null) {
                recyclerView.adapter = adapter
            }
            reportStatusView.showStatus()
            if (recyclerView != null) {
                ViewUtils.show(recyclerView)
            }
        }
        // Runs on both paths, after the status view has been updated.
        onErrorOccurred()
    }

    fun renderChart(list: List<AssetReportRecord>?) {
        // Turns the records into named entry series. A null map leaves the chart untouched;
        // otherwise the series names become the chart labels and this holder listens for point
        // selection.
        val map: Map<String, List<Entry>>? =
                assetReportUtil.getReportMapEntriesGraph(reportType, list, true)
        if (map != null) {
            chartBuilder.useChart(
                    mContext, reportType,
                    rootView?.findViewById<View>(IxlevioR.id.asset_chart) as LineChart?, map,
                    ArrayList<String>(
                            map.keys
                    ), this
            )
        }
    }

    /**
     * The point's x value is used as a list position, so points must be indexed like the records
     * for the scroll to land on the matching row.
     */
    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        // The entry's x value is truncated toward zero, e.g. 3.7 becomes 3.
        rootView?.findViewById<RecyclerView>(IxlevioR.id.asset_report_recycler)
                ?.scrollToPosition(entry.x.toInt())
    }

    override fun onNothingSelected() {}

    init {
        // Order matters: injection fills the fields used next, views must exist before the status
        // view is set, and the chart type must be resolved before the first fetch carries it.
        ComponentFactory.getInstance().getReportsComponent().inject(this)
        initViews(rootView)
        reportStatusView.setStatusFields(
                mContext.getString(R.string.hrs),
                mContext.getString(R.string.vehicle_report_display),
                mContext.getString(R.string.connect_internet_to_view)
        )
        showProgressBar()
        resolveChartType()
        checkReportType()
        fetchReport(reportUtil.getStartTime(), reportUtil.getEndTime())
    }
}
