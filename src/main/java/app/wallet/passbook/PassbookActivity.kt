package app.wallet.passbook

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.core.common.di.component.ComponentFactory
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

    private val filterMap = hashMapOf(
        FilterModel("type", "Transaction type") to arrayListOf(FilterModel("credit", "Credit"), FilterModel("debit", "Debit")),
        FilterModel("mode", "Payment mode") to arrayListOf(FilterModel("fuel", "Fuel"), FilterModel("toll", "Toll"), FilterModel("topup", "Top-up"))
    )
    private var selectedFilter: FilterModel? = filterMap.keys.first()
    private var selectedSubFilters = ArrayList<FilterModel>()

    /** The filters sent with the report request: filter key to comma-separated sub-filter keys. */
    val appliedFilters = HashMap<String, String>()
    private var filterDialog: FilterDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passbook)
        findViewById<Button>(R.id.btn_passbook_download).setOnClickListener {
            PassbookDownloadDialog(this).show(supportFragmentManager, "passbook_download")
        }
        findViewById<Button>(R.id.btn_passbook_filter).setOnClickListener {
            filterDialog = FilterDialog(this).also {
                it.setFilterData(filterMap, selectedFilter, selectedSubFilters, null, true)
                it.show(supportFragmentManager, "passbook_filter")
            }
        }
        ViewUtils.register(this)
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
        appliedFilters.clear()
        for ((filter, subFilters) in filterMap) {
            val keys = subFilters.filter { selectedSubFilters.contains(it) }.joinToString(",") { it.key }
            if (keys.isNotEmpty()) appliedFilters[filter.key] = keys
        }
        filterDialog?.dismiss()
    }

    override fun onResetClicked() {
        selectedSubFilters.clear()
        showSubFilters()
    }

    /** Closing drops the sub-filters picked since the last apply. */
    override fun onCloseClicked() {
        selectedSubFilters = ArrayList(filterMap.values.flatten().filter { sub ->
            appliedFilters.values.any { it.split(",").contains(sub.key) }
        })
    }

    /** The passbook covers the whole fleet; this screen has no vehicle picker. */
    override fun onVehicleSelectionClicked() {}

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
        if (requestCode == 1003 && grantResults.firstOrNull() == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(PassbookDownloadEvent("permission_success_download", null))
        }
    }
}
