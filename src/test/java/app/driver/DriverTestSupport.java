/*
 * Shared setup and view helpers for the driver tests. startBackend gives each test a fresh stub
 * backend holding three vehicles and sets the driver-write permission. It then fills the app's
 * vehicle cache from that backend and empties the long-lived driver store before the screen under
 * test loads. The remaining helpers wait on a condition, read a driver back from the backend over
 * HTTP, pick an entry from the vehicle dialog, and lay out a RecyclerView so its rows can be read.
 */
package app.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlevio.initlializer.notify.DataManagerEvent;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import app.common.data.repository.DriverDataRepository;
import app.core.common.data.manager.PermissionManager;
import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiClient;
import app.main.fleet.data.cache.VehicleCache;
import backend.HomeRoutes;
import backend.StubBackend;

/** What the driver tests share: a fresh backend and app state, waiting, reading views. */
final class DriverTestSupport {
    private DriverTestSupport() {
    }

    /** Starts the stub backend, points the app at it and has the app fetch the fleet's vehicles. */
    static StubBackend startBackend(boolean driverWrite) throws Exception {
        StubBackend backend = new StubBackend().start();
        // The API client is pointed at the new backend before the component factory is released
        // and the repository singleton is fetched, so what follows talks to this backend.
        ApiClient.setBaseUrl(backend.url());
        ComponentFactory.getInstance().release();
        DriverDataRepository.getInstance();
        // driverWrite decides whether the screens offer and accept driver edits.
        PermissionManager.getInstance().setPermissions(new PermissionManager.Permissions(driverWrite));
        // Three vehicles, 101 to 103, are added; the driver tests refer to them by id and plate.
        HomeRoutes.of(backend).addVehicle(101, "MH12AB1234");
        HomeRoutes.of(backend).addVehicle(102, "KA01CD5678");
        HomeRoutes.of(backend).addVehicle(103, "DL3CEF9012");
        VehicleCache.getInstance().refresh();
        // refresh completes asynchronously. 103 is the last vehicle added, so waiting for it waits
        // for the whole refresh.
        waitFor(() -> VehicleCache.getInstance().getItemFromId(103) != null);
        // The driver store outlives a test: empty it the way a fetch of no drivers would.
        EventBus.getDefault().post(new DataManagerEvent("data_driver_manager_refreshed_success", new ArrayList<>()));
        return backend;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Delegates to SplashActivityTest's polling wait, so every suite waits the same way.
        com.ixlevio.splash.SplashActivityTest.waitFor(condition);
    }

    /** The driver with this name as the backend now holds it. */
    static JsonObject backendDriver(StubBackend backend, String name) throws Exception {
        // Fetches the backend's current drivers list over real HTTP, so the result reflects writes
        // the app made. It returns the first driver whose name matches, or null when none does.
        try (InputStreamReader in = new InputStreamReader(new URL(backend.url() + "drivers").openStream())) {
            for (JsonElement d : new Gson().fromJson(in, JsonArray.class)) {
                if (name.equals(d.getAsJsonObject().get("name").getAsString())) return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps the view that opens the vehicle picker and picks the row with this label. */
    static void pickVehicle(View opener, String label) {
        opener.performClick();
        // The picker is taken to be the most recent dialog. Entries are matched by toString, and a
        // missing label fails with that label as the message.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                // A row view is built from the adapter and the click is sent with position and id
                // both set to i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** The row at position, laid out. */
    static View row(RecyclerView recycler, int position) {
        // Measuring and laying out at 1080 by 5000 pixels gives enough height for every row in
        // these lists to get a view holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 5000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the layout's TextViews (e.g. a DoubleTextView), joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (!(group.getChildAt(i) instanceof TextView)) continue;
            if (out.length() > 0) out.append('|');
            out.append(((TextView) group.getChildAt(i)).getText());
        }
        return out.toString();
    }
}
