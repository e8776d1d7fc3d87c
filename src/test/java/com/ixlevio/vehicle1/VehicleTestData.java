package com.ixlevio.vehicle1;

import app.main.fleet.data.cache.VehicleCache;
import com.google.android.gms.maps.model.LatLng;
import com.ixlevio.landing.vehiclefragment.model.Location;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.Collections;

/** Puts a vehicle in the app's VehicleCache, as the fleet list would have fetched it. */
public final class VehicleTestData {
    private VehicleTestData() {
    }

    public static void cache(long id, String number, LatLng position) {
        Vehicle vehicle = new Vehicle();
        vehicle.setUniqueId(id);
        vehicle.setVehicleNumber(number);
        if (position != null) vehicle.setLocation(new Location(position.latitude, position.longitude, null));
        VehicleCache.getInstance().putAll(Collections.singletonList(vehicle));
    }
}
