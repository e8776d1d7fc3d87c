/*
 * Robolectric tests that launch VehicleAssetActivity with route extras and check three things:
 * which fragment fills its container, the action bar title taken from the cached vehicle, and the
 * route, distance and time the ETA screen draws from the stub backend. Each test starts a fresh
 * StubBackend and points ApiClient at it before any activity exists. It seeds VehicleCache through
 * VehicleTestData, then launches activities through start so that tearDown can end every one of
 * them before the backend stops. Results that arrive later are awaited with waitFor.
 */
package com.ixlevio.vehicle1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.network.ApiClient;
import backend.StubBackend;
import com.THANGJING1.R;
import com.google.android.gms.maps.model.LatLng;
import com.ixlevio.vehicle1.eta.ETA;
import com.ixlevio.vehicle1.eta.PlacePickerActivity;
import com.ixlevio.vehicle1.eta.model.LocoPlace;
import com.ixlevio.vehicle1.history.HistoryFragment;
import com.ixlevio.vehicle1.setting.VehicleSettingFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Vehicle screens and ETA, through VehicleAssetActivity and the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class VehicleAssetActivityTest {
    /**
     * A new backend for each test; its URL is handed to ApiClient in setUp, so the requests these
     * activities make go to it.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend().start();
        // Set before any activity or cache refresh runs, so their requests reach this test's
        // backend.
        ApiClient.setBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        // Every recorded controller is paused, stopped and destroyed before the backend is
        // stopped, undoing setUp in reverse order.
        started.forEach(c -> c.pause().stop().destroy());
        backend.stop();
    }

    /**
     * Public and static so that VehicleTestData and VehicleIconDetailActivityTest can share the
     * same wait.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        com.ixlevio.splash.SplashActivityTest.waitFor(condition);
    }

    /**
     * Holds every controller built by start or added by hand, so that tearDown can end each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    private VehicleAssetActivity start(Intent intent) {
        // setup() runs the whole launch lifecycle, so the routed fragment is already in the
        // container when shown reads it.
        ActivityController<VehicleAssetActivity> controller = Robolectric.buildActivity(VehicleAssetActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), VehicleAssetActivity.class);
    }

    /**
     * The fragment the activity placed in vehicle_asset_container for the route extra it received.
     */
    private static Fragment shown(VehicleAssetActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vehicle_asset_container);
    }

    @Test
    public void routedScreenShowsItsVehicleWithTitleFromCache() throws Exception {
        VehicleTestData.cache(backend, 8, "KA01AB1234", null, null);
        // The history route carries the vehicle id as a long. The history fragment's view is a
        // TextView showing that id, and the title is the number cached for id 8.
        VehicleAssetActivity activity = start(intent().putExtra(VehicleAssetActivity.HISTORY_FRAGMENT, 8L));
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof HistoryFragment);
        assertEquals("8", ((TextView) fragment.getView()).getText().toString());
        assertEquals("KA01AB1234", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void routesAndTitlesFollowTheirOrder() throws Exception {
        VehicleTestData.cache(backend, 3, "HISTORY-3", null, null);
        VehicleTestData.cache(backend, 4, "ETA-4", null, null);
        // history wins the title over eta; settings has a fixed title; an uncached id gives ""
        assertEquals("HISTORY-3", start(intent().putExtra("eta_fragment", 4L).putExtra("history_fragment", 3L)).getVehicleTitle());
        // With both extras present, the title is the fixed "Settings", but the fragment shown is
        // the vehicle detail one, as the next assertion checks.
        VehicleAssetActivity settings = start(intent().putExtra("user_settings", 4L).putExtra("vehicle_detail_nal", 4L));
        assertEquals("Settings", settings.getVehicleTitle());
        assertTrue(shown(settings) instanceof app.databinding.vehicle.detail.fragment.VehicleDetailFragment);
        // Id 99 was never cached, so the title is empty.
        assertEquals("", start(intent().putExtra("vehicle_detail_nal", 99L)).getVehicleTitle());
        // no route extra: the history screen, for vehicle 0
        Fragment fallback = shown(start(intent()));
        // The fallback shows HistoryFragment, and its view shows id 0.
        assertTrue(fallback instanceof HistoryFragment);
        assertEquals("0", ((TextView) fallback.getView()).getText().toString());
        // user_settings alone shows VehicleSettingFragment.
        assertTrue(shown(start(intent().putExtra("user_settings", 4L))) instanceof VehicleSettingFragment);
    }

    @Test
    public void etaDrawsRouteDistanceAndTimeForLaunchPlace() throws Exception {
        // Coordinates are cached so the route can start at the vehicle's position; the place
        // passed in is 0.1 degree of latitude further north.
        VehicleTestData.cache(backend, 11, "KA01", 12.9716, 77.5946);
        VehicleAssetActivity activity = start(intent().putExtra("eta_fragment", 11L)
                .putExtra("place", new LocoPlace("MG Road", 13.0716, 77.5946)).putExtra("iconKindId", 2));
        ETA eta = (ETA) shown(activity);
        // The route arrives later; the test waits until the time label is filled before reading
        // the labels.
        waitFor(() -> eta.time.getText().length() > 0);
        assertEquals("MG Road", eta.destination.getText().toString());
        // 0.1 degree of latitude is about 11.1 km, which matches the vehicle-to-place gap.
        assertEquals("11.1 km", eta.distance.getText().toString());
        assertEquals("17 min", eta.time.getText().toString());
        List<LatLng> route = eta.routePolyline.getPoints();
        // The first point sits at the vehicle's cached latitude and the last, index 12, at the
        // place's latitude.
        assertEquals(13, route.size());
        assertEquals(12.9716, route.get(0).latitude, 1e-5);
        assertEquals(13.0716, route.get(12).latitude, 1e-5);
    }

    @Test
    public void placePickedThroughPickerReplacesRoute() throws Exception {
        VehicleTestData.cache(backend, 12, "KA02", 12.0, 77.0);
        VehicleAssetActivity activity = start(intent().putExtra("eta_fragment", 12L));
        ETA eta = (ETA) shown(activity);
        // Waits for the map to be ready before asking for another place.
        waitFor(() -> eta.googleMap != null);
        eta.changeLocation.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // This request code is the one passed back with RESULT_CANCELED at the end of the test.
        assertEquals(2779, request.requestCode);
        // Resolving the intent through the package manager checks that the manifest routes it to
        // PlacePickerActivity.
        assertEquals(PlacePickerActivity.class.getName(), activity.getPackageManager().resolveActivity(request.intent, 0).activityInfo.name);
        // The picker is built from the very intent the ETA sent and is recorded so that tearDown
        // ends it too.
        ActivityController<PlacePickerActivity> pickerController = Robolectric.buildActivity(PlacePickerActivity.class, request.intent).setup();
        started.add(pickerController);
        PlacePickerActivity picker = pickerController.get();
        Address airport = new Address(Locale.US);
        airport.setAddressLine(0, "Airport");
        airport.setLatitude(12.5);
        airport.setLongitude(77.0);
        EditText query = picker.findViewById(R.id.place_query);
        query.setText("airport");
        // The geocoder first fails, so the search shows the generic error toast. It is then
        // cleared and given one result, Airport, at latitude 12.5.
        shadowOf(picker.geocoder).setErrorMessage("offline");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        shadowOf(picker.geocoder).setErrorMessage(null);
        shadowOf(picker.geocoder).setFromLocation(List.of(airport));
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Clicking the matching row ends the picker with a result.
        shadowOf((ListView) picker.findViewById(R.id.place_list)).clickFirstItemContainingText("Airport");
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the launching activity by hand. The
        // ETA then reroutes from 12.0 to 12.5 degrees of latitude, about 55.6 km, and 83 minutes
        // is shown as "1 h 23 min".
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> eta.time.getText().length() > 0);
        assertEquals("Airport", eta.destination.getText().toString());
        assertEquals("55.6 km", eta.distance.getText().toString());
        assertEquals("1 h 23 min", eta.time.getText().toString());
        // a cancelled pick changes nothing
        activity.onActivityResult(2779, Activity.RESULT_CANCELED, null);
        // The cancelled result has a null intent, so the destination stays "Airport".
        assertEquals("Airport", eta.destination.getText().toString());
    }

    @Test
    public void routeFailureShowsServerMessage() throws Exception {
        // No coordinates are cached, so the backend fails the route with a message.
        VehicleTestData.cache(backend, 13, "KA03", null, null);
        VehicleAssetActivity activity = start(intent().putExtra("eta_fragment", 13L)
                .putExtra("place", new LocoPlace("Depot", 12.0, 77.0)));
        ETA eta = (ETA) shown(activity);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the backend's message, and the time label stays empty.
        assertEquals("Vehicle location not known", ShadowToast.getTextOfLatestToast());
        assertEquals("", eta.time.getText().toString());
    }
}
