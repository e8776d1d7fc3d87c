/*
 * Runs SensorInformationActivity against a stub backend that holds a cached vehicle and its
 * sensors. It checks the sensor grid, the info dialog, pull-to-refresh, error toasts and the
 * activity's loader bookkeeping. start builds the activity from an intent carrying vehicle_id and
 * stores the controller that tearDown pauses, stops and destroys, so every test must call start.
 * list forces a measure and layout so that view holders exist for the positions read. Sensors
 * reach the screen through the view model's sensor adapter, whose item count most waits poll.
 */
package com.ixlevio.sensor;

import static com.ixlevio.vehicle1.VehicleAssetActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.network.ApiClient;
import app.core.common.di.component.ComponentFactory;
import backend.StubBackend;
import backend.VehicleRoutes;
import com.THANGJING1.R;
import com.ixlevio.sensor.activities.SensorInformationActivity;
import com.ixlevio.vehicle1.VehicleTestData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A vehicle's sensors from the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SensorInformationActivityTest {
    private StubBackend backend;
    /**
     * Set only by start and torn down after every test.
     */
    private ActivityController<SensorInformationActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        backend.stop();
    }

    private SensorInformationActivity start(long vehicleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorInformationActivity.class)
                .putExtra("vehicle_id", vehicleId);
        controller = Robolectric.buildActivity(SensorInformationActivity.class, intent).setup();
        return controller.get();
    }

    private static RecyclerView list(SensorInformationActivity activity) {
        RecyclerView list = activity.findViewById(R.id.sensor_data_rv);
        // A RecyclerView creates view holders only during layout. Without these calls,
        // findViewHolderForAdapterPosition would return null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void sensorsListedRefreshedAndExplained() throws Exception {
        VehicleTestData.cache(backend, 31, "KA05MN0001", null, null);
        // The first sensor is given a name and a logo, the second neither. The info icon then
        // shows only on the first, and the value text joins value and unit with a space, as in 42
        // L.
        VehicleRoutes.of(backend).addSensor(31, "Fuel", "42", "L", "Omni LLS", "http://127.0.0.1/logo.png");
        VehicleRoutes.of(backend).addSensor(31, "Temperature", "4", "°C", null, null);
        SensorInformationActivity activity = start(31);
        // Both conditions are needed, since the loader could hide before the adapter has received
        // the two sensors.
        waitFor(() -> activity.findViewById(R.id.ll_loader).getVisibility() == View.GONE
                && activity.getViewModel().getVehicleSensorAdapter().getItemCount() == 2);
        assertEquals("KA05MN0001", ((TextView) activity.findViewById(R.id.vehicle_display_number_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.last_updated_tv).getVisibility());
        RecyclerView list = list(activity);
        // With two sensors the grid uses two columns. listWaitsForBothLoads shows a single sensor
        // getting one column.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View fuel = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("42 L", ((TextView) fuel.findViewById(R.id.sensor_value_tv)).getText().toString());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sensor_info_iv).getVisibility());

        // Tapping the info icon shows a DialogFragment tagged sensor_info_dialog, whose name field
        // shows the name passed for that sensor.
        fuel.findViewById(R.id.sensor_info_iv).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sensor_info_dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sensor_info_dialog");
        assertEquals("Omni LLS", ((TextView) dialog.getDialog().findViewById(R.id.sensor_name_tv)).getText().toString());

        String before = ((TextView) activity.findViewById(R.id.sensor_last_updated_time_tv)).getText().toString();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // The refresh flag is set by hand because onRefresh is called directly, not through a
        // swipe. The refresh must show the refreshing text at once, then clear the flag, change
        // the last-updated time and call the sensors path again.
        swipe.setRefreshing(true);
        activity.onRefresh();
        assertEquals("Refreshing…", ((TextView) activity.findViewById(R.id.last_updated_tv)).getText().toString());
        waitFor(() -> !swipe.isRefreshing());
        String after = ((TextView) activity.findViewById(R.id.sensor_last_updated_time_tv)).getText().toString();
        assertTrue(before + " -> " + after, !after.equals(before) && !after.isEmpty());
        assertTrue(backend.requests.contains("GET /vehicles/31/sensors"));
    }

    @Test
    public void listWaitsForBothLoads() throws Exception {
        VehicleTestData.cache(backend, 32, "KA06", null, null);
        VehicleRoutes.of(backend).addSensor(32, "Fuel", "10", "L", null, null);
        SensorInformationActivity activity = start(32);
        waitFor(() -> activity.getViewModel().getVehicleSensorAdapter().getItemCount() == 1);
        // Emptying the adapter first makes it visible whether the activity refills it.
        activity.getViewModel().getVehicleSensorAdapter().setSensorList(java.util.Collections.emptyList());
        // checkLoaderAndRefresh takes two load states. While either one is not false, null
        // included, the adapter is left empty. Only the call with both false puts the one sensor
        // back and sets a one-column grid.
        activity.checkLoaderAndRefresh(false, true);
        activity.checkLoaderAndRefresh(null, false);
        assertEquals(0, activity.getViewModel().getVehicleSensorAdapter().getItemCount());
        activity.checkLoaderAndRefresh(false, false);
        assertEquals(1, activity.getViewModel().getVehicleSensorAdapter().getItemCount());
        assertEquals(1, ((GridLayoutManager) list(activity).getLayoutManager()).getSpanCount());
    }

    @Test
    public void unreachableBackendShowsApiError() throws Exception {
        VehicleTestData.cache(backend, 33, "KA07", null, null);
        // The vehicle is cached on the stub first, and then the base URL is pointed at a local
        // port that refuses connections. Releasing the component makes the activity's API client
        // use that URL.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        ComponentFactory.getInstance().release();
        SensorInformationActivity activity = start(33);
        waitFor(() -> activity.findViewById(R.id.ll_loader).getVisibility() == View.GONE);
        assertEquals("Could not load the data. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getViewModel().getVehicleSensorAdapter().getItemCount());
    }

    @Test
    public void missingVehicleShowsErrorAndFinishes() {
        // Vehicle 34 was never cached, so the activity toasts a generic error and finishes during
        // setup.
        SensorInformationActivity activity = start(34);
        assertTrue(activity.isFinishing());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
