/*
 * Keeps a process-wide copy of the driver list, fed by DataManagerEvents on the EventBus and read
 * through getDataList. The singleton registers itself on creation, so it hears only events posted
 * after getInstance was first called. On each refresh it swaps the list under its lock and then
 * posts a DriverManagerNotifier for the screens; reads take the same lock and get a copy.
 */
package app.common.data.repository;

import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.initlializer.notify.DriverManagerNotifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the driver list fetched by DriverDataManager and tells the screens, with a
 * DriverManagerNotifier, when it has been replaced or the fetch failed.
 */
public class DriverDataRepository {

    private static DriverDataRepository instance;

    private List<DriverModel> drivers = new ArrayList<>();

    private DriverDataRepository() {
        EventBus.getDefault().register(this);
    }

    /**
     * Synchronized so that two threads cannot create two instances, each registered on the bus.
     */
    public static synchronized DriverDataRepository getInstance() {
        if (instance == null) {
            instance = new DriverDataRepository();
        }
        return instance;
    }

    /** A copy, so callers may add rows to it. */
    public synchronized List<DriverModel> getDataList() {
        return new ArrayList<>(drivers);
    }

    @Subscribe
    @SuppressWarnings("unchecked")
    public void onDataManagerEvent(DataManagerEvent event) {
        // Any other message is ignored.
        switch (event.getMessage()) {
            case "data_driver_manager_refreshed_success":
                synchronized (this) {
                    // The payload is copied, so later changes to the sender's list do not show
                    // here; a null payload gives an empty list.
                    drivers = event.getData() == null ? new ArrayList<>() : new ArrayList<>((List<DriverModel>) event.getData());
                }
                // Posted outside the lock, after the new list is in place, so a screen that reads
                // on notice sees it.
                EventBus.getDefault().post(new DriverManagerNotifier("notify_driver_manager_refreshed_success"));
                break;
            case "data_driver_manager_refreshed_failure":
                EventBus.getDefault().post(new DriverManagerNotifier("notify_driver_manager_refreshed_failure"));
                break;
        }
    }
}
