/*
 * A history screen built through newInstance, which passes a fresh instance and the vehicle id to
 * VehicleIdFragment's withVehicleId.
 */
package com.ixlevio.vehicle1.history;

import com.ixlevio.vehicle1.VehicleIdFragment;

/** The vehicle history screen for one vehicle id. */
public class HistoryFragment extends VehicleIdFragment {

    public static HistoryFragment newInstance(long vehicleId) {
        return withVehicleId(new HistoryFragment(), vehicleId);
    }
}
