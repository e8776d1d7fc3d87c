/*
 * Shared setup for the home-screen tests. startBackend starts a stub server, points the API client
 * at it and clears app-wide state left by earlier tests. It empties VehicleCache through its
 * private fields and resets the DI components, the in-app notice and permissions. openHome
 * launches the landing screen with exactly the intent the app's navigator builds, so a test
 * depends on what that navigator puts in the intent. waitFor delegates polling to one shared
 * helper, and row lays out a RecyclerView so a given row exists to inspect.
 */
package app.landing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.navigation.ActivityNavigator;
import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiClient;
import app.fleet.common.manager.permission.PermissionDataManager;
import app.fleet.landing.manager.inapp.InAppNotifManager;
import app.main.fleet.data.cache.VehicleCache;
import backend.StubBackend;

/** What the home tests share: a fresh backend and app state, the home screen opened, waiting. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** Starts the stub backend and empties what the app keeps between screens. */
    @SuppressWarnings("unchecked")
    public static StubBackend startBackend() throws Exception {
        // The base URL is set before components are released, so anything rebuilt afterwards talks
        // to this stub.
        StubBackend backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
        ComponentFactory.getInstance().release();
        // No clearing method is used here, so the map of cached vehicles and the fetching flag are
        // reset by reflection. Otherwise a vehicle list or a stuck fetch from an earlier test
        // would carry over.
        Field vehicles = VehicleCache.class.getDeclaredField("vehicles");
        vehicles.setAccessible(true);
        ((Map<Long, Vehicle>) vehicles.get(VehicleCache.getInstance())).clear();
        VehicleCache.getInstance().setVehicleListReady(false);
        Field fetching = VehicleCache.class.getDeclaredField("fetching");
        fetching.setAccessible(true);
        fetching.setBoolean(VehicleCache.getInstance(), false);
        InAppNotifManager.setResponse(null);
        PermissionDataManager.getInstance().setConfig(null);
        return backend;
    }

    /** The home screen, opened as the app opens it (ActivityNavigator.openHome). */
    public static ActivityController<LandingActivity> openHome() {
        // A plain activity acts as the launcher so the intent the navigator starts can be captured
        // and replayed into LandingActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityNavigator().openHome(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // `visible()` attaches the window, which the tests need for `isShown` checks to mean
        // anything.
        return Robolectric.buildActivity(LandingActivity.class, intent).setup().visible();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        com.ixlevio.splash.SplashActivityTest.waitFor(condition);
    }

    /** The row at position, laid out. */
    public static View row(RecyclerView recycler, int position) {
        // Exact measure specs of 1080 by 20000 px make the RecyclerView bind and lay out rows, so
        // the position asked for must fall within that height.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
