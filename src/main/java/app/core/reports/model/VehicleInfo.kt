/*
 * A plain mutable vehicle record: a unique id, 0 until set, and a nullable number.
 */
package app.core.reports.model

/** A vehicle as other screens look it up by id. */
open class VehicleInfo {
    var uniqueId: Long = 0
    var vehicleNumber: String? = null
}
