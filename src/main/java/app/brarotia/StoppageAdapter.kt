/*
 * Lists stoppage reports as RecyclerView rows, each bound from one StoppageRequestResponse: start
 * and end as time and date, duration, and address. The rows live in BaseAdapter's dataList, which
 * notifyData can replace. Each holder is a MapItemViewHolder and supplies it the row's address,
 * coordinates and the adapter's fragment manager, all read from dataList at the holder's current
 * position.
 */
package app.brarotia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.common.adapter.BaseAdapter
import app.common.time.format.DateFormats
import app.common.utils.TimeUtils
import app.reports.MapItemViewHolder
import com.THANGJING1.R
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.reports.stoppage.StoppageRequestResponse
import kotlinx.android.synthetic.main.item_stoppage_report.view.*
import java.util.Date

class StoppageAdapter(
    dataList: List<StoppageRequestResponse?>?,
    val fragmentManager: FragmentManager
) : BaseAdapter<StoppageAdapter.StoppageViewHolder, StoppageRequestResponse?>() {

    init {
        // The items are kept in the list held by the base adapter
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoppageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stoppage_report, parent, false)
        return StoppageViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoppageViewHolder, position: Int) {
        // A null entry binds as a row of no-data texts with the no-location text.
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * An inner class, so it reads the adapter's dataList and fragmentManager; the view is required
     * to be non-null.
     */
    inner class StoppageViewHolder(view: View?) : MapItemViewHolder(view!!) {

        override val locationName: String? get() = dataList[adapterPosition]?.address

        /**
         * NO_POSITION, which means the holder is bound to no row, gives no coordinates; so does a
         * missing latitude or longitude.
         */
        override val latLng: LatLng? get() =
            if (adapterPosition != RecyclerView.NO_POSITION) {
                dataList[adapterPosition]?.run {
                    val latitude = latitude?.toDouble()
                    val longitude = longitude?.toDouble()
                    if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
                }
            } else {
                null
            }

        override val fragmentManager: FragmentManager get() = this@StoppageAdapter.fragmentManager

        fun bind(stoppageResponse: StoppageRequestResponse?) {
            // The timestamps are passed to Date, so they are read as epoch milliseconds.
            val startTime: Long? = stoppageResponse?.startTs?.toLong()
            val endTime: Long? = stoppageResponse?.endTs?.toLong()
            // When a timestamp is missing, both its time and its date fall back to no_data_text.
            if (startTime != null) {
                itemView.start_time.text = DateFormats.timeFormat().format(Date(startTime))
                itemView.start_date.text = DateFormats.dateFormat().format(Date(startTime))
            } else {
                itemView.start_time.text = itemView.context.getString(R.string.no_data_text)
                itemView.start_date.text = itemView.context.getString(R.string.no_data_text)
            }
            if (endTime != null) {
                itemView.end_time.text = DateFormats.timeFormat().format(Date(endTime))
                itemView.end_date.text = DateFormats.dateFormat().format(Date(endTime))
            } else {
                itemView.end_time.text = itemView.context.getString(R.string.no_data_text)
                itemView.end_date.text = itemView.context.getString(R.string.no_data_text)
            }
            // The duration is multiplied by 60 into the seconds that formatDuration takes: 2.5
            // gives 150, shown as 2 minutes; a missing duration shows no_data_text.
            itemView.duration.text = TimeUtils.formatDuration(
                stoppageResponse?.duration?.toDouble()?.times(60)?.toInt(),
                itemView.context
            )
            // An empty or missing address shows no_loc_found.
            itemView.location.text = if (!stoppageResponse?.address.isNullOrEmpty())
                stoppageResponse?.address else itemView.context.getString(R.string.no_loc_found)
        }
    }
}
