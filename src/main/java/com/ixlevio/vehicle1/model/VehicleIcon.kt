/*
 * A Parcelable pair of a nullable icon kind and a display number; writeValue lets a null iconKind
 * survive the round trip, and CREATOR reads the two values back in the order they were written.
 */
package com.ixlevio.vehicle1.model

import android.os.Parcel
import android.os.Parcelable

/** A vehicle's icon kind and display number. */
class VehicleIcon(var iconKind: Int?, val displayNumber: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(iconKind)
        dest.writeString(displayNumber)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VehicleIcon> {
        override fun createFromParcel(source: Parcel) =
            VehicleIcon(source.readValue(Int::class.java.classLoader) as Int?, source.readString())

        override fun newArray(size: Int) = arrayOfNulls<VehicleIcon>(size)
    }
}
