/*
 * Holds a vehicle's coordinates and optional address; latLng builds a new map LatLng on every
 * read.
 */
package com.ixlevio.landing.vehiclefragment.model

import com.google.android.gms.maps.model.LatLng

/** A vehicle's last known position and its address. */
class Location(val latitude: Double, val longitude: Double, val address: String?) {
    val latLng: LatLng
        get() = LatLng(latitude, longitude)
}
