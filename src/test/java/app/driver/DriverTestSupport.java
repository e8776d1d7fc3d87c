package app.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlevio.vehicle1.VehicleTestData;

import com.ixlevio.initlializer.notify.DataManagerEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.net.URL;
import java.util.function.BooleanSupplier;

import app.common.data.repository.DriverDataRepository;
import app.core.common.data.manager.PermissionManager;
import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiClient;
import backend.StubBackend;

/** What the driver tests share: a fresh backend and app state, waiting, and reading rows. */
final class DriverTestSupport {
    private DriverTestSupport() {
    }

    /** Starts the stub backend, points the app at it and caches the fleet's vehicles. */
    static StubBackend startBackend(boolean driverWrite) throws Exception {
        StubBackend backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
        ComponentFactory.getInstance().release();
        DriverDataRepository.getInstance();
        PermissionManager.getInstance().setPermissions(new PermissionManager.Permissions(driverWrite));
        VehicleTestData.cache(101, "MH12AB1234", null);
        VehicleTestData.cache(102, "KA01CD5678", null);
        VehicleTestData.cache(103, "DL3CEF9012", null);
        // The driver store outlives a test: empty it the way a fetch of no drivers would.
        EventBus.getDefault().post(new DataManagerEvent("data_driver_manager_refreshed_success", new ArrayList<>()));
        return backend;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** The driver with this name as the backend now holds it. */
    static JsonObject backendDriver(StubBackend backend, String name) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(backend.url() + "drivers").openStream())) {
            for (com.google.gson.JsonElement d : new Gson().fromJson(in, JsonArray.class)) {
                if (name.equals(d.getAsJsonObject().get("name").getAsString())) return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row at position, laid out. */
    static View row(RecyclerView recycler, int position) {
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
