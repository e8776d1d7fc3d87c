/*
 * Static helpers for the report tests. startBackend resets the default EventBus and points
 * ApiClient at a new stub backend. fleet overwrites the cached vehicle list, and row and text read
 * values out of laid-out lists.
 */
package app.reports;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;

import app.main.fleet.data.cache.VehicleCache;

import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiClient;
import backend.StubBackend;

/** What the reports, passbook, fuel and download tests share. */
public final class ReportTestSupport {
    /**
     * Static helpers only; never instantiated.
     */
    private ReportTestSupport() {
    }

    /** Starts the backend with a fresh EventBus (screens of other tests may still be subscribed). */
    public static StubBackend startBackend() throws Exception {
        // Clearing the private static instance makes EventBus.getDefault() build a new bus, so
        // subscribers left by earlier tests' screens get no events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        StubBackend backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
        ComponentFactory.getInstance().release();
        return backend;
    }

    /** Runs the main looper until condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        com.ixlevio.splash.SplashActivityTest.waitFor(condition);
    }

    /** Makes these vehicles (ids from firstId on) the whole cached fleet. */
    public static void fleet(long firstId, String... numbers) throws Exception {
        // The private map is emptied through reflection, so only the vehicles given here stay
        // cached.
        Field cached = VehicleCache.class.getDeclaredField("vehicles");
        cached.setAccessible(true);
        ((Map<?, ?>) cached.get(VehicleCache.getInstance())).clear();
        List<Vehicle> vehicles = new ArrayList<>();
        for (String number : numbers) {
            Vehicle vehicle = new Vehicle();
            // Ids count up from firstId: fleet(101, "A", "B") gives ids 101 and 102.
            vehicle.setUniqueId(firstId + vehicles.size());
            vehicle.setVehicleNumber(number);
            vehicles.add(vehicle);
        }
        VehicleCache.getInstance().putAll(vehicles);
    }

    public static long count(StubBackend backend, String request) {
        // Locked because the backend appends to this list from its own threads.
        synchronized (backend.requests) {
            return backend.requests.stream().filter(request::equals).count();
        }
    }

    /** The row at position, after laying the list out at 540 x 600 px. */
    public static View row(RecyclerView recycler, int position) {
        // The list only binds rows during a layout pass; a position outside the 600 px height has
        // no holder, and then .itemView throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 540, 600);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        // An id of 0 means the view itself is the TextView.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }
}
