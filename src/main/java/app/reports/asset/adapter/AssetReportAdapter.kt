/*
 * Lists asset report records one per row, showing the location address, the date and time of the
 * reading, and a value with its unit. The report type decides both which value is read from each
 * record and which unit is appended. Missing records, locations or timestamps are shown with
 * placeholder texts rather than left blank.
 */
package app.reports.asset.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.utils.MovementTimeUtils
import app.common.adapter.BaseAdapter
import app.common.time.format.DateFormats
import app.reports.asset.data.AssetReportRecord
import com.THANGJING1.R
import com.ixlevio.R as IxlevioR
import java.util.Date

class AssetReportAdapter(private val items: List<AssetReportRecord>?, val reportType: String?):
        BaseAdapter<AssetReportAdapter.ItemViewHolder, AssetReportRecord>() {

    init {
        dataList = items
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null dataList reports zero rows, so this is reached only when the list is present.
        holder.bind(dataList!![position])
    }

    override fun getItemCount(): Int {
        return dataList?.size?:0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_asset_report, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(assetReportRecord: AssetReportRecord?) {
           // 'temperature_report' gets degrees Celsius; every other type, fuel and null included,
           // gets a percent sign.
           val unitString: String = if ("temperature_report" == reportType)
                "\u00b0C" else "%"

            // A missing record, a missing location, or a null or empty address all show the
            // no-location text.
            itemView.findViewById<TextView>(IxlevioR.id.location).text =
                    if (assetReportRecord != null && assetReportRecord.location != null) {
                        if (assetReportRecord.location.address != null
                                && assetReportRecord.location.address.isNotEmpty())
                            assetReportRecord.location.address
                        else itemView.context.getString(R.string.no_loc_found)
                    } else itemView.context.getString(R.string.no_loc_found)
            if (assetReportRecord != null
                    && assetReportRecord.location != null
                    && assetReportRecord.location.receivedTs != null) {
                // Date and time come from the same timestamp, read as epoch milliseconds by
                // java.util.Date and shown in two formats.
                val receivedTs: Long = assetReportRecord.location.receivedTs.toLong()
                itemView.findViewById<TextView>(IxlevioR.id.date).text = DateFormats.getDateFormat()
                        .format(Date(receivedTs))

                itemView.findViewById<TextView>(IxlevioR.id.time).text = DateFormats.getTimeFormat()
                        .format(Date(receivedTs))
            } else {
                itemView.findViewById<TextView>(IxlevioR.id.date).text = itemView.context.getString(R.string.no_data_text)
                itemView.findViewById<TextView>(IxlevioR.id.time).text = itemView.context.getString(R.string.no_data_text)
            }

            // For example, a fuel record with level 45 shows the formatted 45 followed by '%'.
            itemView.findViewById<TextView>(IxlevioR.id.value).text = String.format("%s%s",
                    MovementTimeUtils.formatValue(getValue(assetReportRecord)), unitString)
        }

        fun getValue(assetReportRecord: AssetReportRecord?): Double {
            // Only 'fuel_report' reads fuelLevel; any other type reads temperature. A missing
            // record or value yields 0.0, which displays like a real zero reading.
            return if (reportType == "fuel_report") {
                assetReportRecord?.fuelLevel?.toDouble()?:0.0
            } else{
                assetReportRecord?.temperature?.toDouble()?:0.0
            }
        }
    }
}
