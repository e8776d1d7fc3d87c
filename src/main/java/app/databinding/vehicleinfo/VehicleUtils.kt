/*
 * Joins the vehicle number and the movement status with an underscore; a null part appears as the
 * text null.
 */
package app.databinding.vehicleinfo

import com.ixlevio.landing.vehiclefragment.model.Vehicle

object VehicleUtils {
    /** The analytics value naming a vehicle: its number and movement status. */
    @JvmStatic
    fun getEventValue(vehicle: Vehicle): String = "${vehicle.vehicleNumber}_${vehicle.movementStatus}"
}
