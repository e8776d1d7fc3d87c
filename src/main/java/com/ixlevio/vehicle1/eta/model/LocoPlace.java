/*
 * An immutable place that can travel in an Intent or Bundle through Parcelable: writeToParcel
 * writes the address, latitude and longitude, and CREATOR reads them back in that same order into
 * a new instance.
 */
package com.ixlevio.vehicle1.eta.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A destination: its address and position. */
public class LocoPlace implements Parcelable {
    private final String address;
    private final double latitude;
    private final double longitude;

    public LocoPlace(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of fields here is the order on the wire; createFromParcel must read them in
        // exactly this sequence, or the coordinates would be swapped or misread.
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<LocoPlace> CREATOR = new Creator<LocoPlace>() {
        @Override
        public LocoPlace createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so the two readDouble calls
            // yield latitude and then longitude, matching writeToParcel.
            return new LocoPlace(in.readString(), in.readDouble(), in.readDouble());
        }

        @Override
        public LocoPlace[] newArray(int size) {
            return new LocoPlace[size];
        }
    };
}
