/*
 * Binds each item, which must be a VehicleIconUiData, to an icon row and marks the row at
 * selectedPosition as selected. A tap selects that row and posts IconSelectEventBus with its
 * position for listeners. Selection is held by index, not by icon, so updateItems keeps the same
 * index marked in the new list.
 */
package app.main.feature.vehicleicon.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.main.feature.vehicleicon.event.IconSelectEventBus
import app.main.feature.vehicleicon.model.VehicleIconUiData
import com.THANGJING1.R
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import org.greenrobot.eventbus.EventBus

/** The row of vehicle icons; a tap marks the icon and posts its position as "icon_selected_event". */
class VehicleIconSelectAdapter(
    private val context: Context,
    private var items: List<Any?>,
    private var selectedPosition: Int,
    iconType: VehicleIconDetailsActivityViewModel.IconType
) : RecyclerView.Adapter<VehicleIconSelectAdapter.IconHolder>() {

    class IconHolder(view: View) : RecyclerView.ViewHolder(view)

    fun updateItems(newItems: List<Any?>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IconHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_icon, parent, false))

    override fun onBindViewHolder(holder: IconHolder, position: Int) {
        val icon = items[position] as VehicleIconUiData
        holder.itemView.findViewById<ImageView>(R.id.vehicle_icon_iv).setImageResource(icon.iconRes)
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind, because rows can
            // move without being rebound. A row being removed yields RecyclerView.NO_POSITION
            // (-1), which is then selected and posted.
            val picked = holder.adapterPosition
            selectPosition(picked)
            EventBus.getDefault().post(IconSelectEventBus("icon_selected_event", picked))
        }
    }
}
