/*
 * Shows the filter titles as rows and tracks one selected filter by equality with the FilterModel
 * items. A tap stores the new selection and redraws every row, so only that row keeps the selected
 * color. It then posts a PassbookFilterEvent, which PassbookActivity uses to show that filter's
 * sub-filters.
 */
package app.wallet.passbook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.wallet.passbook.event.PassbookFilterEvent
import com.THANGJING1.R
import com.ixlevio.wallet.model.FilterModel
import org.greenrobot.eventbus.EventBus

/** The passbook filters; the selected one is marked, a tap selects it and posts "filter_selected". */
class FilterAdapter(private val filters: ArrayList<FilterModel>, private var selected: FilterModel?) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilterViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_passbook_filter, parent, false)
    )

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = filters[position]
        val title = holder.itemView.findViewById<TextView>(R.id.filter_title)
        title.text = filter.title
        // Every bind sets the color either way, since a recycled row may still carry the other
        // color.
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(holder.itemView.context, if (filter == selected) R.color.filter_selected else R.color.filter_unselected)
        )
        holder.itemView.setOnClickListener {
            selected = filter
            // Rebinding all rows clears the old highlight without needing its position.
            notifyDataSetChanged()
            EventBus.getDefault().post(PassbookFilterEvent("filter_selected", filter))
        }
    }

    override fun getItemCount(): Int = filters.size

    class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
