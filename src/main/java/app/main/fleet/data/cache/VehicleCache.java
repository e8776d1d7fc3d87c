/*
 * Keeps one process-wide map of vehicles keyed by unique id. putAll fills it, and getItemFromId,
 * getItems and isMapAvailable read it. Because the map is a LinkedHashMap, getItems returns
 * vehicles in first-insertion order, and putting an id again replaces the vehicle but keeps its
 * place. refresh sets fetching and walks the paged vehicle source from page 0; fetching clears on
 * the last page or on any error. setVehicleListReady(true) posts a "vehicle_list_ready" BaseEvent
 * on the default EventBus, so screens waiting for the full list can react.
 */
package app.main.fleet.data.cache;

import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fleet's vehicles, kept by id for the screens that look one up. */
public class VehicleCache {
    private static final VehicleCache INSTANCE = new VehicleCache();
    private final Map<Long, Vehicle> vehicles = new LinkedHashMap<>();

    public static VehicleCache getInstance() {
        return INSTANCE;
    }

    public Vehicle getItemFromId(long id) {
        return vehicles.get(id);
    }

    private boolean fetching;
    private boolean listReady;

    /** Stores the vehicles (replacing cached copies with the same id). */
    public synchronized void putAll(java.util.List<Vehicle> list) {
        for (Vehicle vehicle : list) vehicles.put(vehicle.getUniqueId(), vehicle);
    }

    public boolean isFetching() {
        return fetching;
    }

    /** True once every page of the vehicle list has been loaded. */
    public boolean isVehicleListReady() {
        return listReady;
    }

    public void setVehicleListReady(boolean ready) {
        listReady = ready;
        if (ready) org.greenrobot.eventbus.EventBus.getDefault().post(new app.common.event.BaseEvent("vehicle_list_ready"));
    }

    /** A map can be shown when some cached vehicle has a location. */
    public boolean isMapAvailable() {
        for (Vehicle vehicle : getItems()) if (vehicle.getLocation() != null) return true;
        return false;
    }

    /** Loads every page of the vehicle list again into the cache. */
    public void refresh() {
        fetching = true;
        loadFrom(0);
    }

    /**
     * Each page's callback starts the next request, so pages load strictly one after another: page
     * 0, then 1, then 2, until hasMore is false.
     */
    private void loadFrom(int page) {
        new app.databinding.vehicle.list.paging.VehiclePagingSource().loadPage(page,
                new app.databinding.common.list.ListPageSource.PageCallback<Vehicle>() {
                    @Override
                    public void onPage(java.util.List<Vehicle> items, boolean hasMore) {
                        if (hasMore) {
                            loadFrom(page + 1);
                        } else {
                            fetching = false;
                        }
                    }

                    @Override
                    public void onError(String message) {
                        fetching = false;
                    }
                });
    }

    /** Every cached vehicle, in the order they were cached. */
    public java.util.List<Vehicle> getItems() {
        // A new list each call, so callers may iterate or change it while putAll writes to the
        // map.
        return new java.util.ArrayList<>(vehicles.values());
    }
}
