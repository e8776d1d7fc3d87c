/*
 * Adds a fleet vehicle, optionally with a position, to the stub backend's home routes, refreshes
 * VehicleCache and blocks until the fetch has ended and the id is cached, so an activity launched
 * next finds its title and position.
 */
package com.ixlevio.vehicle1;

import app.main.fleet.data.cache.VehicleCache;
import backend.HomeRoutes;
import backend.StubBackend;

/** A fleet vehicle on the backend, fetched into the app's VehicleCache as the fleet list does. */
public final class VehicleTestData {
    private VehicleTestData() {
    }

    public static void cache(StubBackend backend, long id, String number, Double latitude, Double longitude)
            throws InterruptedException {
        HomeRoutes.Fleet vehicle = HomeRoutes.of(backend).addVehicle(id, number);
        // Null coordinates leave the vehicle with no known position, which is how the ETA failure
        // test makes the route request fail.
        vehicle.latitude = latitude;
        vehicle.longitude = longitude;
        VehicleCache.getInstance().refresh();
        // Waits for two things: the refresh must have ended and the id must be in the cache.
        VehicleAssetActivityTest.waitFor(() -> !VehicleCache.getInstance().isFetching() && VehicleCache.getInstance().getItemFromId(id) != null);
    }
}
