/*
 * A settings screen built through newInstance, which passes a fresh instance and the vehicle id to
 * VehicleIdFragment's withVehicleId.
 */
package com.ixlevio.vehicle1.setting;

import com.ixlevio.vehicle1.VehicleIdFragment;

/** The vehicle settings screen for one vehicle id. */
public class VehicleSettingFragment extends VehicleIdFragment {

    public static VehicleSettingFragment newInstance(long vehicleId) {
        return withVehicleId(new VehicleSettingFragment(), vehicleId);
    }
}
