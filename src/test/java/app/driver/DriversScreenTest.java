package app.driver;

import static app.driver.DriverTestSupport.row;
import static app.driver.DriverTestSupport.text;
import static app.driver.DriverTestSupport.texts;
import static app.driver.DriverTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import com.THANGJING1.R;
import com.ixlevio.drivers.DriversActivity;
import com.ixlevio.drivers.controller.DriversFragmentController;
import com.ixlevio.drivers.fragment.DriversFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.data.repository.DriverDataRepository;
import app.core.common.data.manager.PermissionManager;
import app.core.common.di.component.ComponentFactory;
import app.driver.edit.EditDriverComponent;
import app.driver.verify.DriverVerifyActivity;
import backend.StubBackend;
import com.ixlevio.drivers.model.base.DriverModel;

/** J8 manage drivers: DriversActivity → DriversFragment → its controllers, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class DriversScreenTest {
    private StubBackend backend;
    private ActivityController<DriversActivity> activity;

    private DriversFragment open(boolean driverWrite) throws Exception {
        backend = DriverTestSupport.startBackend(driverWrite);
        activity = Robolectric.buildActivity(DriversActivity.class).setup();
        DriversFragment fragment = (DriversFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.drivers_container);
        waitFor(() -> fragment.controller.driverAdapter.getItemCount() == 3);
        return fragment;
    }

    @After
    public void tearDown() {
        if (activity != null) activity.pause().stop().destroy();
        if (backend != null) backend.stop();
        backend = null;
    }

    private static Long vehicleOf(String name) {
        for (DriverModel d : DriverDataRepository.getInstance().getDataList()) {
            if (name.equals(d.getName())) return d.getVehicleId();
        }
        throw new AssertionError(name);
    }

    /** Opens the vehicle picker from the card and picks the row with this label. */
    static void pickVehicle(View button, String label) {
        button.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void managesDriversThroughTheCard() throws Exception {
        DriversFragment fragment = open(true);
        DriversFragmentController controller = fragment.controller;
        View root = fragment.requireView();
        assertNotNull(fragment.activityNavigator);
        assertSame(ComponentFactory.getAppComponent().driverDataManager(), controller.driverPresenter);
        assertNotNull(controller.cardController.presenter);

        assertEquals("9 Amit", text(row(controller.driverRecycler, 0), R.id.driver_name));
        assertEquals("10 Ravi", text(row(controller.driverRecycler, 1), R.id.driver_name));
        assertEquals("Suresh", text(row(controller.driverRecycler, 2), R.id.driver_name));
        assertEquals("MH12AB1234", text(row(controller.driverRecycler, 1), R.id.status));
        assertEquals(View.VISIBLE, controller.fabButton.getVisibility());

        Toolbar toolbar = activity.get().findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("sur", false);
        assertEquals(1, controller.driverAdapter.getItemCount());
        search.setQuery("", false);
        assertEquals(3, controller.driverAdapter.getItemCount());

        row(controller.driverRecycler, 0).performClick();
        assertEquals("9 Amit", text(root, R.id.driver_name));
        assertEquals("Unassigned|Assign vehicle", texts(root.findViewById(R.id.assign_vehilce_layout)));

        root.findViewById(R.id.button_call_driver).performClick();
        Intent dial = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543211", dial.getDataString());

        pickVehicle(root.findViewById(R.id.assign_vehilce_layout), "DL3CEF9012");
        waitFor(() -> Long.valueOf(103).equals(vehicleOf("9 Amit")));
        assertFalse(controller.progressDialog.isShowing());

        row(controller.driverRecycler, 0).performClick();
        assertEquals("DL3CEF9012|Change vehicle", texts(root.findViewById(R.id.assign_vehilce_layout)));
        pickVehicle(root.findViewById(R.id.assign_vehilce_layout), "Remove from vehicle");
        waitFor(() -> vehicleOf("9 Amit") == null);

        root.findViewById(R.id.edit_detail_layout).performClick();
        Intent edit = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(EditDriverComponent.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("driver").contains("10 Ravi"));
        controller.fabButton.performClick();
        edit = shadowOf(activity.get()).getNextStartedActivity();
        assertNull(edit.getStringExtra("driver"));
        root.findViewById(R.id.verify_driver).performClick();
        assertEquals(DriverVerifyActivity.class.getName(),
                shadowOf(activity.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutWritePermissionNothingChanges() throws Exception {
        DriversFragment fragment = open(false);
        View root = fragment.requireView();
        assertEquals(View.GONE, fragment.controller.fabButton.getVisibility());
        root.findViewById(R.id.edit_detail_layout).performClick();
        assertEquals("You do not have permission for this", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        root.findViewById(R.id.assign_vehilce_layout).performClick();
        assertEquals("You do not have permission for this", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity.get()).getNextStartedActivity());

        PermissionManager.getInstance().setPermissions(null);
        fragment.controller.setupFab();
        assertEquals(View.GONE, fragment.controller.fabButton.getVisibility());
    }

    private static String stateMessage(View root) {
        ViewGroup state = root.findViewById(R.id.state_view);
        return texts(state.getChildAt(state.getChildCount() - 1)).split("\\|")[0];
    }

    @Test
    public void failedRefreshShowsPermissionOnlineAndNoInternetOffline() throws Exception {
        DriversFragment fragment = open(true);
        View root = fragment.requireView();
        backend.stop();
        backend = null;
        fragment.controller.onRefresh();
        waitFor(() -> "You do not have permission for this".equals(stateMessage(root)));
        assertEquals(View.GONE, fragment.controller.fabButton.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        fragment.controller.onRefresh();
        waitFor(() -> "No internet connection".equals(stateMessage(root)));
    }
}
