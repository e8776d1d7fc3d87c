/*
 * Mutable fleet-list vehicle model that extends VehicleInfo with position, expiry, GPS and
 * movement flags, and a speed whose display text drops the fraction.
 */
package com.ixlevio.landing.vehiclefragment.model

import app.core.reports.model.VehicleInfo

/** A vehicle of the fleet list. */
open class Vehicle : VehicleInfo() {
    var location: Location? = null
    var isExpired: Boolean = false

    var isExpiring: Boolean = false
    var isGpsInstalled: Boolean = false
    /** 1 stopped, 2 intermediate, 3 running, 5 low network, 6 no data. */
    var movementStatus: Int = 0
    /** Epoch seconds of the last movement change, or a status text when there is none. */
    var movementSince: String = ""
    var speed: Speed? = null
    /** Epoch milliseconds. */
    var statusLastUpdated: Long? = null
    /** Epoch seconds. */
    var expiryDate: Long? = null
    /** 0 renewal requested; null while unknown. */
    var renewal_status: Int? = null
    var state: Int? = null
}

class Speed(val value: Double?, val unit: String?) {
    /**
     * Truncates the value toward zero and treats missing parts as 0 and blank: Speed(42.9, "km/h")
     * gives "42 km/h", and Speed(null, null) gives "0" once the trailing space is trimmed.
     */
    val valueWithUnit: String
        get() = "${value?.toInt() ?: 0} ${unit ?: ""}".trim()
}
