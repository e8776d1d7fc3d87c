/*
 * Robolectric tests of the drivers screen against the stub backend. open starts a backend with or
 * without write permission, then waits until the list shows its three drivers in name order. The
 * tests tap rows to fill the detail card, then check the card's vehicle row, the call button, and
 * assigning or removing a vehicle through the picker dialog. They also cover editing, verifying
 * and adding drivers through the started activities. Without write permission, edits are refused
 * with a toast and nothing opens. A failed refresh shows a permission message while a network
 * exists and a no-internet message without one.
 */
package app.driver;

import static app.driver.DriverTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.*;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.THANGJING1.R;
import com.ixlevio.drivers.DriversActivity;
import com.ixlevio.drivers.controller.DriversFragmentController;
import com.ixlevio.drivers.fragment.DriversFragment;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.data.repository.DriverDataRepository;
import app.core.common.data.manager.PermissionManager;
import app.core.common.di.component.ComponentFactory;
import app.driver.edit.EditDriverComponent;
import app.driver.verify.DriverVerifyActivity;
import backend.StubBackend;

/** Manage drivers: DriversActivity → DriversFragment → its controllers, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class DriversScreenTest {
    private static final String NO_PERMISSION = "You do not have permission for this";
    private StubBackend backend;
    private ActivityController<DriversActivity> activity;

    private DriversFragment open(boolean driverWrite) throws Exception {
        // Each test starts its own backend; passing false removes write permission for the whole
        // screen.
        backend = startBackend(driverWrite);
        activity = Robolectric.buildActivity(DriversActivity.class).setup();
        DriversFragment fragment = (DriversFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.drivers_container);
        // The three drivers load asynchronously, so the fragment is returned only once the adapter
        // holds them.
        waitFor(() -> fragment.controller.driverAdapter.getItemCount() == 3);
        return fragment;
    }

    @After
    public void tearDown() {
        activity.pause().stop().destroy();
        // One test stops the backend itself and sets it to null, so it is not stopped twice here.
        if (backend != null) backend.stop();
    }

    /**
     * Removes the next intent this activity started, or returns null when none was started.
     */
    private Intent started() {
        return shadowOf(activity.get()).getNextStartedActivity();
    }

    /**
     * Returns the driver's vehicle id from the repository, or null when the driver has none; an
     * unknown name fails with that name.
     */
    private static Long vehicleOf(String name) {
        for (DriverModel d : DriverDataRepository.getInstance().getDataList()) {
            if (name.equals(d.getName())) return d.getVehicleId();
        }
        throw new AssertionError(name);
    }

    @Test
    public void managesDriversThroughTheCard() throws Exception {
        DriversFragment fragment = open(true);
        DriversFragmentController controller = fragment.controller;
        View root = fragment.requireView();
        View vehicle = root.findViewById(R.id.assign_vehilce_layout);
        assertNotNull(fragment.activityNavigator);
        // The controller must use the same data manager instance that the app component provides.
        assertSame(ComponentFactory.getAppComponent().driverDataManager(), controller.driverDataManager);
        assertNotNull(controller.cardController.activityNavigator);

        // Names sort by their numeric prefix, 9 before 10. "Suresh" has no digits and goes last by
        // string order.
        assertEquals("9 Amit", text(row(controller.driverRecycler, 0), R.id.driver_name));
        assertEquals("10 Ravi", text(row(controller.driverRecycler, 1), R.id.driver_name));
        assertEquals("Suresh", text(row(controller.driverRecycler, 2), R.id.driver_name));
        // An assigned driver's row shows the vehicle plate in its status field.
        assertEquals("MH12AB1234", text(row(controller.driverRecycler, 1), R.id.status));
        assertEquals(View.VISIBLE, controller.fabButton.getVisibility());

        Toolbar toolbar = activity.get().findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // "sur" leaves only Suresh; an empty query brings back all three.
        search.setQuery("sur", false);
        assertEquals(1, controller.driverAdapter.getItemCount());
        search.setQuery("", false);
        assertEquals(3, controller.driverAdapter.getItemCount());

        // Tapping a row fills the card; 9 Amit has no vehicle, so the card offers "Assign
        // vehicle".
        row(controller.driverRecycler, 0).performClick();
        assertEquals("9 Amit", text(root, R.id.driver_name));
        assertEquals("Unassigned|Assign vehicle", texts(vehicle));
        assertEquals("", texts(root.findViewById(R.id.adhar_number_layout)));
        root.findViewById(R.id.button_call_driver).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialer with the driver's number and does not place the call.
        assertEquals("tel:9876543211", dial.getDataString());

        pickVehicle(vehicle, "DL3CEF9012");
        // The assignment finishes asynchronously, and the progress dialog is closed by the time
        // the repository shows vehicle 103.
        waitFor(() -> Long.valueOf(103).equals(vehicleOf("9 Amit")));
        assertFalse(controller.progressDialog.isShowing());
        // The row is tapped again so the card redraws with the new plate and "Change vehicle".
        row(controller.driverRecycler, 0).performClick();
        assertEquals("DL3CEF9012|Change vehicle", texts(vehicle));
        // "Remove from vehicle" clears the assignment, and vehicleOf then returns null.
        pickVehicle(vehicle, "Remove from vehicle");
        waitFor(() -> vehicleOf("9 Amit") == null);

        root.findViewById(R.id.edit_detail_layout).performClick();
        Intent edit = started();
        assertEquals(EditDriverComponent.class.getName(), edit.getComponent().getClassName());
        // The edit form gets the driver in the "driver" extra, which names 10 Ravi here.
        assertTrue(edit.getStringExtra("driver").contains("10 Ravi"));
        root.findViewById(R.id.verify_driver).performClick();
        assertEquals(DriverVerifyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void vehicleRowIsClickableAgainAndAFailedChangeClosesTheDialog() throws Exception {
        DriversFragment fragment = open(true);
        View vehicle = fragment.requireView().findViewById(R.id.assign_vehilce_layout);
        // The app's cache loses 101 and 102 and gains 104, which the backend does not know.
        app.reports.ReportTestSupport.fleet(103, "DL3CEF9012", "UP16XY0001");
        // On row 2 the card's vehicle row is not clickable; on row 0 it is again, so state from
        // one driver does not carry over to the next.
        row(fragment.controller.driverRecycler, 2).performClick();
        assertFalse(vehicle.isClickable());
        row(fragment.controller.driverRecycler, 0).performClick();
        assertTrue(vehicle.isClickable());
        // Assigning a vehicle the backend lacks gives a "Vehicle not found" toast and still closes
        // the progress dialog.
        pickVehicle(vehicle, "UP16XY0001");
        waitFor(() -> "Vehicle not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.controller.progressDialog.isShowing());
    }

    @Test
    public void driverAddedThroughTheFormReloadsTheList() throws Exception {
        DriversFragment fragment = open(true);
        // The FAB opens the form with no "driver" extra, which makes it an add rather than an
        // edit.
        fragment.controller.fabButton.performClick();
        Intent add = started();
        assertNull(add.getStringExtra("driver"));
        ActivityController<EditDriverComponent> form = Robolectric.buildActivity(EditDriverComponent.class, add).setup();
        assertNotNull(form.get().activityNavigator);
        assertNotNull(form.get().controller.driverDataManager);
        View root = EditDriverTest.formLoaded(form.get());
        EditDriverTest.type(root, R.id.name_text, "11 Mohan");
        EditDriverTest.type(root.findViewById(R.id.driver_phone), R.id.et_number, "9811122233");
        pickVehicle(root.findViewById(R.id.assigned_to), "DL3CEF9012");
        assertEquals("DL3CEF9012", text(root, R.id.assigned_to));
        root.findViewById(R.id.single_button).performClick();
        // After saving, the list reloads to four entries, and "11 Mohan" sorts between "10 Ravi"
        // and "Suresh" by its number.
        waitFor(() -> fragment.controller.driverAdapter.getItemCount() == 4);
        assertEquals("11 Mohan", text(row(fragment.controller.driverRecycler, 2), R.id.driver_name));
        assertEquals(Long.valueOf(103), vehicleOf("11 Mohan"));
        assertTrue(form.get().isFinishing());
        form.pause().stop().destroy();
    }

    @Test
    public void withoutWritePermissionNothingChanges() throws Exception {
        // Without write permission the FAB is hidden, edit and assign taps only show a toast, and
        // no dialog or activity opens.
        DriversFragment fragment = open(false);
        View root = fragment.requireView();
        assertEquals(View.GONE, fragment.controller.fabButton.getVisibility());
        root.findViewById(R.id.edit_detail_layout).performClick();
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion depend on the assign tap alone.
        ShadowToast.reset();
        root.findViewById(R.id.assign_vehilce_layout).performClick();
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(started());

        // Null permissions also keep the FAB hidden when setupFab runs again.
        PermissionManager.getInstance().setPermissions(null);
        fragment.controller.setupFab();
        assertEquals(View.GONE, fragment.controller.fabButton.getVisibility());
    }

    /**
     * The title is the first text of the state view's last child.
     */
    private static String stateTitle(View root) {
        ViewGroup state = root.findViewById(R.id.state_view);
        return texts(state.getChildAt(state.getChildCount() - 1)).split("\\|")[0];
    }

    @Test
    public void emptyRefreshStopsTheSpinnerAndFailedShowsPermissionOnlineAndNoInternetOffline() throws Exception {
        DriversFragment fragment = open(true);
        View root = fragment.requireView();
        // An empty successful refresh must still stop the spinner.
        fragment.controller.startRefreshing();
        EventBus.getDefault().post(new DataManagerEvent("data_driver_manager_refreshed_success", java.util.List.of()));
        assertFalse(fragment.controller.swipeRefreshLayout.isRefreshing());
        // With the backend stopped, a refresh fails; while a network exists, the state view shows
        // the permission message and the FAB is hidden.
        backend.stop();
        backend = null;
        fragment.controller.onRefresh();
        waitFor(() -> NO_PERMISSION.equals(stateTitle(root)));
        assertEquals(View.GONE, fragment.controller.fabButton.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the same failure show "No internet connection" instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        fragment.controller.onRefresh();
        waitFor(() -> "No internet connection".equals(stateTitle(root)));
    }
}
