/*
 * Binds each sub-filter to a check box whose state is read from the selected list on every bind,
 * so the list rather than the view decides what is ticked. updateList swaps in a new sub-filter
 * list and selection and redraws, so one adapter can show another filter's sub-filters.
 */
package app.wallet.passbook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.wallet.passbook.event.PassbookFilterEvent
import com.THANGJING1.R
import com.ixlevio.wallet.model.FilterModel
import org.greenrobot.eventbus.EventBus

/**
 * The sub-filters of the selected filter as check boxes; a tap adds it to or removes it from the
 * selected list (shared with the caller) and posts "sub_filter_toggled".
 */
class SubFilterAdapter(private var subFilters: ArrayList<FilterModel>, private var selected: ArrayList<FilterModel>) :
    RecyclerView.Adapter<SubFilterAdapter.SubFilterViewHolder>() {

    fun updateList(list: ArrayList<FilterModel>, selectedList: ArrayList<FilterModel>) {
        subFilters = list
        selected = selectedList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SubFilterViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_passbook_sub_filter, parent, false)
    )

    override fun onBindViewHolder(holder: SubFilterViewHolder, position: Int) {
        val subFilter = subFilters[position]
        val check = holder.itemView.findViewById<CheckBox>(R.id.sub_filter_check)
        check.text = subFilter.title
        check.isChecked = selected.contains(subFilter)
        check.setOnClickListener {
            // remove returns false when the item was absent, so one call unticks it or else ticks
            // it, and a tap never adds a duplicate.
            if (!selected.remove(subFilter)) selected.add(subFilter)
            // Reads the list again so the box matches it, whatever state the click left the view
            // in.
            check.isChecked = selected.contains(subFilter)
            EventBus.getDefault().post(PassbookFilterEvent("sub_filter_toggled", subFilter))
        }
    }

    override fun getItemCount(): Int = subFilters.size

    class SubFilterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
