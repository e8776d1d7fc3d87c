/*
 * Fills a RecyclerView with one cell per sensor: its type, its value with unit, and an info icon
 * shown only for sensors that have both a brand logo and a name. setSensorList replaces the whole
 * list, and icon taps return the sensor through the constructor callback.
 */
package com.ixlevio.sensor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.THANGJING1.R
import com.ixlevio.sensor.model.SensorData
import core.app.common.extensions.setVisible

/** The grid of a vehicle's sensors; the info icon of a sensor with brand details calls [onInfoClick]. */
class VehicleSensorAdapter(private val onInfoClick: (SensorData) -> Unit) :
    RecyclerView.Adapter<VehicleSensorAdapter.SensorHolder>() {

    class SensorHolder(view: View) : RecyclerView.ViewHolder(view)

    private var sensors: List<SensorData> = emptyList()

    fun setSensorList(list: List<SensorData>) {
        sensors = list
        /**
         * The whole list is replaced, so every visible cell is rebound, with no diffing.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = sensors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SensorHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_sensor, parent, false))

    override fun onBindViewHolder(holder: SensorHolder, position: Int) {
        val sensor = sensors[position]
        holder.itemView.findViewById<TextView>(R.id.sensor_type_tv).text = sensor.type
        // Value and unit are joined by a space, so "12.5" and "V" show as "12.5 V".
        holder.itemView.findViewById<TextView>(R.id.sensor_value_tv).text = "${sensor.value} ${sensor.unit}"
        holder.itemView.findViewById<View>(R.id.sensor_info_iv).apply {
            // Needs both fields non-null; SensorInformationViewModel turns empty names and logos
            // into null, so an empty value hides the icon too.
            setVisible(sensor.brandLogo != null && sensor.sensorName != null)
            setOnClickListener { onInfoClick(sensor) }
        }
    }
}
