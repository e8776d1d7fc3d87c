/*
 * Shows a two-pane filter picker: the left list holds the keys of the filter map given to
 * setFilterData, and the right list holds the sub-filters of the selected key. A label shows which
 * vehicles are chosen. Call setFilterData before the view is created, because onViewCreated reads
 * the stored map, selection and vehicles once to build the adapters and the label. Clicks on the
 * vehicle label, close, reset and apply are passed to an ApplyResetInterface. That is the
 * constructor argument if one was given, or else the host activity. show registers the dialog with
 * ViewUtils, and onDismiss unregisters it.
 */
package app.wallet.passbook

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseDialogFragment
import app.utils.KeyboardUtils
import app.utils.ViewUtils
import app.wallet.passbook.adapter.FilterAdapter
import app.wallet.passbook.adapter.SubFilterAdapter
import app.wallet.passbook.interfaces.ApplyResetInterface
import com.THANGJING1.R
import com.ixlevio.wallet.model.FilterModel
import kotlinx.android.synthetic.main.passbook_filter_dialog.*

class FilterDialog : BaseDialogFragment {

    private var filterAdapter: FilterAdapter? = null
    private var subFilterAdapter: SubFilterAdapter? = null
    // Each top-level filter maps to its sub-filter options. Being a HashMap, its keys reach the
    // left list in no fixed order.
    private var filterMap: HashMap<FilterModel, ArrayList<FilterModel>>? = null

    private var selectedFilter: FilterModel? = null
    private var selectedSubFilters: ArrayList<FilterModel>? = null
    private var selectedVehicles: List<String>? = null

    // Both null and true give the "all vehicles" label; only false, with a non-empty vehicle list,
    // names specific vehicles.
    private var selectAll: Boolean? = null

    // Fragments need a no-arg constructor for recreation; an instance built this way reports
    // clicks to its activity.
    constructor(
    ) : super()

    // Used when the caller supplies the listener; an instance the system recreates goes through
    // the no-arg constructor and falls back to the activity.
    constructor(
        applyResetInterface: ApplyResetInterface
    ) : this() {
        this.applyResetInterface = applyResetInterface
    }

    private lateinit var applyResetInterface: ApplyResetInterface

    // Only stores the values and redraws nothing; once the view exists, call updateSubFilterList
    // to show the sub-filters of the new selection.
    fun setFilterData(
        map: HashMap<FilterModel, ArrayList<FilterModel>>?,
        filter: FilterModel?,
        subFilters: ArrayList<FilterModel>?,
        selectedVehicle: List<String>?,
        selectAll: Boolean?
    ) {
        filterMap = map
        selectedSubFilters = subFilters
        selectedFilter = filter
        selectedVehicles = selectedVehicle
        this.selectAll = selectAll
    }

    override fun getLayoutResId(): Int {
        return R.layout.passbook_filter_dialog
    }

    override fun onInitialize() {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The cancel button is reused as "reset" and confirm as "apply", matching the
        // onResetClicked and onApplyClicked callbacks below.
        tv_cancel.text = context?.resources?.getString(R.string.reset)
        tv_confirm.text = context?.resources?.getString(R.string.apply)
        updateVehicleLabel(list = selectedVehicles, selectAll)
        setupClickListeners()
        setupRecyclerViews()
    }

    override fun onDialogStart() {
        dialog?.window?.let { KeyboardUtils.setSoftInputMode(it) }
        setBackgroundFromRes(R.drawable.bg_savings_calculator_white)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        ViewUtils.unregister(this)
    }

    fun updateSubFilterList() {
        // A null selected filter, or one missing from the map, gives an empty list and clears the
        // right pane.
        subFilterAdapter?.updateList(filterMap?.get(selectedFilter) ?: ArrayList(), selectedSubFilters ?: ArrayList())
    }

    // A missing constructor listener falls back to casting the activity; this throws if no
    // activity is attached or if it does not implement the interface.
    fun requireApplyResetInterface(): ApplyResetInterface =
        if (::applyResetInterface.isInitialized) applyResetInterface else requireActivity() as ApplyResetInterface

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun setupRecyclerViews() {
        recycler_filter.layoutManager = LinearLayoutManager(context)
        recycler_subfilter.layoutManager = LinearLayoutManager(context)

        // The !! throws if setFilterData was never given a non-null map.
        val filterList = ArrayList(filterMap?.keys!!)

        filterAdapter = FilterAdapter(
            filterList, selectedFilter
        )

        subFilterAdapter = SubFilterAdapter(
            filterMap?.get(selectedFilter) ?: ArrayList(),
            selectedSubFilters ?: ArrayList()
        )

        recycler_filter.adapter = filterAdapter
        recycler_subfilter.adapter = subFilterAdapter
    }

    private fun setupClickListeners() {
        vehicle_selection_filter_tv.setOnClickListener {
            requireApplyResetInterface().onVehicleSelectionClicked()
        }

        iv_filter_close.setOnClickListener {
            dismiss()
            requireApplyResetInterface().onCloseClicked()
        }

        tv_cancel.setOnClickListener {
            requireApplyResetInterface().onResetClicked()
        }

        tv_confirm.setOnClickListener {
            requireApplyResetInterface().onApplyClicked()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        ViewUtils.register(this)
    }

    private fun updateVehicleLabel(list: List<String>?, selectAll: Boolean?) {
        var labelText = getString(R.string.all_vehicle_text)
        // With ["A"] and false the label is "A"; with ["A","B","C"] and false it is the count
        // string filled with "3"; any list with true, or an empty list, keeps the all-vehicles
        // text.
        if (!list.isNullOrEmpty() && selectAll == false) {
            labelText = if (list.size == 1) {
                list.firstOrNull() ?: ""
            } else {
                getString(
                    R.string.vehicle_text_with_count,
                    list.size.toString()
                )
            }
        }
        vehicle_selection_filter_tv.text = labelText
    }

    fun setBackgroundFromRes(@DrawableRes resId: Int) {
        // Returns early when the view still exists but the fragment no longer has a context, so
        // requireContext is not reached.
        if (view != null && context == null) return
        requireView().background = ContextCompat.getDrawable(requireContext(), resId)
    }

    companion object {
    }
}
