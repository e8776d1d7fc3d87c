/*
 * newInstance passes a fresh fragment and the id to VehicleIdFragment's withVehicleId and returns
 * its result.
 */
package app.databinding.vehicle.detail.fragment;

import com.ixlevio.vehicle1.VehicleIdFragment;

/** The vehicle details screen for one vehicle id. */
public class VehicleDetailFragment extends VehicleIdFragment {

    public static VehicleDetailFragment newInstance(long vehicleId) {
        return withVehicleId(new VehicleDetailFragment(), vehicleId);
    }
}
