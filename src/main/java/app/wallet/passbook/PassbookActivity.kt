/*
 * Holds all passbook filter state and lends it to FilterDialog, which reports back through
 * ApplyResetInterface and PassbookFilterEvent. Taps change selectedFilter and selectedSubFilters.
 * onApplyClicked copies them into appliedFilters as comma-joined keys, and onCloseClicked rebuilds
 * the working selection from appliedFilters. Downloads go to the repository: onDownloadRequested
 * asks for a report with appliedFilters, and onReportCreated sends the finished report to an
 * e-mail address. A granted result for permission request 1003 is posted as a
 * "permission_success_download" PassbookDownloadEvent.
 */
package app.wallet.passbook

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.core.common.di.component.ComponentFactory
import app.main.fleet.data.cache.VehicleCache
import app.utils.ViewUtils
import app.wallet.passbook.event.PassbookDownloadEvent
import app.wallet.passbook.event.PassbookFilterEvent
import app.wallet.passbook.interfaces.ApplyResetInterface
import app.wallet.passbook.interfaces.PassbookDownloadInterface
import com.THANGJING1.R
import com.ixlevio.wallet.model.FilterModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The wallet passbook screen: filters the passbook (FilterDialog) and downloads or e-mails its
 * report (PassbookDownloadDialog).
 */
class PassbookActivity : AppCompatActivity(), PassbookDownloadInterface, ApplyResetInterface {

    private val repository by lazy { ComponentFactory.getAppComponent().passbookRepository() }

    /**
     * A HashMap, so filters iterate in no fixed order, and selectedFilter starts as whichever key
     * comes first.
     */
    private val filterMap = hashMapOf(
        FilterModel("type", "Transaction type") to arrayListOf(FilterModel("credit", "Credit"), FilterModel("debit", "Debit")),
        FilterModel("mode", "Payment mode") to arrayListOf(FilterModel("fuel", "Fuel"), FilterModel("toll", "Toll"), FilterModel("topup", "Top-up"))
    )
    private var selectedFilter: FilterModel? = filterMap.keys.first()
    /**
     * Passed by reference to FilterDialog in setFilterData. onResetClicked clears it in place,
     * while onCloseClicked swaps in a new list.
     */
    private var selectedSubFilters = ArrayList<FilterModel>()
    /** Vehicle numbers the passbook is limited to; empty for the whole fleet. */
    private var selectedVehicles: List<String> = emptyList()

    /** The filters sent with the report request: filter key to comma-separated sub-filter keys. */
    val appliedFilters = HashMap<String, String>()
    private var filterDialog: FilterDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passbook)
        findViewById<Button>(R.id.btn_passbook_download).setOnClickListener {
            PassbookDownloadDialog(this).show(supportFragmentManager, "passbook_download")
        }
        findViewById<Button>(R.id.btn_passbook_filter).setOnClickListener { showFilterDialog() }
        // A filter dialog the system restored gets its data again before its view is made
        filterDialog = supportFragmentManager.findFragmentByTag("passbook_filter") as FilterDialog?
        filterDialog?.setFilterData(filterMap, selectedFilter, selectedSubFilters, selectedVehicles, selectedVehicles.isEmpty())
        ViewUtils.register(this)
    }

    private fun showFilterDialog() {
        // Creates a new dialog each time and drops the old reference, so only the newest dialog
        // receives later updates from showSubFilters.
        filterDialog = FilterDialog(this).also {
            it.setFilterData(filterMap, selectedFilter, selectedSubFilters, selectedVehicles, selectedVehicles.isEmpty())
            it.show(supportFragmentManager, "passbook_filter")
        }
    }

    override fun onDestroy() {
        ViewUtils.unregister(this)
        super.onDestroy()
    }

    override fun onDownloadRequested() {
        repository.requestPassbookReport(appliedFilters, null)
    }

    override fun onReportCreated(token: String, email: String?) {
        repository.sendReportToEmail(token, email)
    }

    override fun onApplyClicked() {
        // Rebuilt from scratch each time, so a filter with no sub-filter ticked leaves no key.
        // Keys follow the map's list order, not the tick order. Example: ticking Top-up, then
        // Fuel, then Credit gives type=credit and mode=fuel,topup.
        appliedFilters.clear()
        for ((filter, subFilters) in filterMap) {
            val keys = subFilters.filter { selectedSubFilters.contains(it) }.joinToString(",") { it.key }
            if (keys.isNotEmpty()) appliedFilters[filter.key] = keys
        }
        if (selectedVehicles.isNotEmpty()) appliedFilters["vehicles"] = selectedVehicles.joinToString(",")
        filterDialog?.dismiss()
    }

    override fun onResetClicked() {
        // Clears in place, so the list FilterDialog holds empties too; appliedFilters stays as it
        // was until the next apply.
        selectedSubFilters.clear()
        showSubFilters()
    }

    /** Closing drops the sub-filters and vehicles picked since the last apply. */
    override fun onCloseClicked() {
        // Reverses onApplyClicked: vehicles are split back out of the "vehicles" value, and a
        // sub-filter is ticked again when its key appears in any applied value.
        selectedVehicles = appliedFilters["vehicles"]?.split(",").orEmpty()
        selectedSubFilters = ArrayList(filterMap.values.flatten().filter { sub ->
            appliedFilters.values.any { it.split(",").contains(sub.key) }
        })
    }

    /** Picks the fleet's vehicles to limit the passbook to, then shows the filters with the new label. */
    override fun onVehicleSelectionClicked() {
        // Vehicles without a number are left out, so indices in numbers and checked line up with
        // each other but not with the cache.
        val numbers = VehicleCache.getInstance().items.mapNotNull { it.vehicleNumber }.toTypedArray()
        // The list callback edits checked, and only Apply reads it; closing the list any other way
        // leaves selectedVehicles unchanged.
        val checked = BooleanArray(numbers.size) { selectedVehicles.contains(numbers[it]) }
        AlertDialog.Builder(this)
            .setMultiChoiceItems(numbers, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.apply) { _, _ ->
                selectedVehicles = numbers.filterIndexed { i, _ -> checked[i] }
                filterDialog?.dismiss()
                showFilterDialog()
            }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilterEvent(event: PassbookFilterEvent) {
        if (event.message == "filter_selected") {
            selectedFilter = event.`object` as FilterModel
            showSubFilters()
        }
    }

    private fun showSubFilters() {
        filterDialog?.apply {
            setFilterData(filterMap, selectedFilter, selectedSubFilters, null, true)
            updateSubFilterList()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is read; an empty array, as from a cancelled request, gives
        // null and posts nothing.
        if (requestCode == 1003 && grantResults.firstOrNull() == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(PassbookDownloadEvent("permission_success_download", null))
        }
    }
}
