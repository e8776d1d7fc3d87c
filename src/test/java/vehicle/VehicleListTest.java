/*
 * Tests the vehicles tab of LandingActivity, whose rows VehicleListAdapter binds through
 * VehicleViewHolder from ten backend vehicles. setUp gives each vehicle one case: running, idle,
 * stopped, stale report, low network, expired, no GPS, expiring soon, waiting for a first report,
 * and a second expired one. Tests open home, select tab 2 and wait for all ten rows. They then
 * check texts, colours and visibility, the clicks that start detail or sensor screens, and the
 * renewal flow that the general_vehicle_renewal toggle enables.
 */
package vehicle;

import static app.landing.HomeTestSupport.openHome;
import static app.landing.HomeTestSupport.row;
import static app.landing.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.sensor.activities.SensorInformationActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.fleet.landing.manager.feature.FeatureToggles;
import app.landing.HomeTestSupport;
import backend.HomeRoutes;
import backend.StubBackend;
import vehicle.list.adapter.*;

/** Vehicle list rows: the vehicles tab lists the backend's fleet through VehicleListAdapter and VehicleViewHolder. */
@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {
    /**
     * One day in seconds; fields in milliseconds multiply it by 1000.
     */
    private static final long DAY = 24 * 3600;
    private StubBackend backend;
    private HomeRoutes home;
    private ActivityController<LandingActivity> activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = HomeTestSupport.startBackend();
        home = HomeRoutes.of(backend);
        // Current time in seconds, for the expirySec fields; the lastReportMs fields use
        // milliseconds.
        long now = System.currentTimeMillis() / 1000;
        HomeRoutes.Fleet running = home.addVehicle(1, "RUN-1");
        running.speedKmph = 42;
        running.latitude = 19.07;
        running.longitude = 72.87;
        running.address = "Andheri, Mumbai";
        // Five minutes old, so the row reads "Last checked 5 min ago".
        running.lastReportMs = System.currentTimeMillis() - 5 * 60_000;
        // State 7 is mapped to "On trip" in the backend's state names, and the row shows that
        // label.
        running.state = 7;
        home.states.put(7, "On trip");
        // Speed 2 km/h gives the idle status, and the speed view is hidden.
        home.addVehicle(2, "IDLE-2").speedKmph = 2;
        // No speed and no address: the stopped status, with the location loader shown.
        home.addVehicle(3, "STOP-3");
        // A report two days old gives the "--" status, and the sensors button is hidden.
        home.addVehicle(4, "OLD-4").lastReportMs = System.currentTimeMillis() - 2 * DAY * 1000;
        home.addVehicle(5, "LOW-5").lowNetwork = true;
        home.addVehicle(6, "EXP-6").expirySec = now - DAY;
        home.addVehicle(7, "NOGPS-7").gps = false;
        HomeRoutes.Fleet expiring = home.addVehicle(8, "SOON-8");
        expiring.expirySec = now + 10 * DAY;
        // With no renewal status, the expiring row shows only the shimmer.
        expiring.renewalStatus = null;
        // A movement-change time of 0 gives "Waiting for first report".
        home.addVehicle(9, "WAIT-9").movementChangedSec = 0;
        // A second expired vehicle, used for a renewal that was already raised outside the app.
        home.addVehicle(10, "EXP-10").expirySec = now - DAY;
    }

    @After
    public void tearDown() {
        // Null when a test fails before opening home.
        if (activity != null) activity.pause().stop().destroy();
        backend.stop();
    }

    private void openVehiclesTab() throws Exception {
        activity = openHome();
        ((TabLayout) activity.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
        list = activity.get().findViewById(R.id.vehicle_list);
        // Rows keep the order the vehicles were added, so position n holds vehicle id n+1.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private int color(int res) {
        return ContextCompat.getColor(activity.get(), res);
    }

    @Test
    public void rowsShowStatusSpeedLocationAndOpenTheVehicle() throws Exception {
        openVehiclesTab();
        View row = row(list, 0);
        assertEquals("RUN-1", text(row, R.id.vehicle_name));
        assertEquals("On trip", text(row, R.id.state));
        // The running status uses a 12-hour clock time, such as "Running since 09:05 AM from".
        assertTrue(text(row, R.id.last_movement_tv), text(row, R.id.last_movement_tv).matches("Running since \\d\\d:\\d\\d [AP]M from"));
        assertEquals(color(R.color.running_color), ((TextView) row.findViewById(R.id.last_movement_tv)).getCurrentTextColor());
        assertEquals("42 km/h", text(row, R.id.speed_tv));
        assertEquals("Andheri, Mumbai", text(row, R.id.location));
        assertEquals("Last checked 5 min ago", text(row, R.id.tv_last_updated));
        assertEquals(View.GONE, visibility(row, R.id.expiry_group));

        row.performClick();
        waitFor(() -> shadowOf(activity.get()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the vehicle id as a long under VEHICLE_ID.
        assertEquals(1L, detail.getLongExtra(VehicleDetailActivity.VEHICLE_ID, 0));

        row.findViewById(R.id.vehicle_sensors_rl).performClick();
        Intent sensors = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(SensorInformationActivity.class.getName(), sensors.getComponent().getClassName());
        // The sensor screen reads the id under the plain "vehicle_id" key.
        assertEquals(1L, sensors.getLongExtra("vehicle_id", 0));

        // the row rebound after showing a speed, to vehicles not cached yet: no GPS, no report
        // yet, running without speed
        VehicleListAdapter adapter = (VehicleListAdapter) list.getAdapter();
        VehicleViewHolder holder = (VehicleViewHolder) list.getChildViewHolder(row);
        app.reports.ReportTestSupport.fleet(0);
        // Each hidden-speed check starts from a row rebound to position 0, where the speed is
        // shown. Position 6 (no GPS) and position 8 (waiting) must both hide the speed view again.
        adapter.onBindViewHolder(holder, 6);
        assertEquals("NOGPS-7", text(row, R.id.vehicle_name));
        assertEquals(View.GONE, visibility(row, R.id.speed_tv));
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 8);
        assertEquals(View.GONE, visibility(row, R.id.speed_tv));
        adapter.onBindViewHolder(holder, 0);
        // Clearing the running vehicle's speed also hides the view on the next bind.
        adapter.getVehicleAt(0).setSpeed(null);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, visibility(row, R.id.speed_tv));
        // a tap on a row no longer bound opens nothing
        adapter.setItems(Collections.emptyList());
        waitFor(() -> adapter.getItemCount() == 0);
        // Once the list is empty the held row has no adapter position, so the click starts
        // nothing.
        row.findViewById(R.id.vehicle_sensors_rl).performClick();
        assertEquals(null, shadowOf(activity.get()).getNextStartedActivity());
    }

    @Test
    public void movementStatusTextAndColourFollowTheStatusCode() throws Exception {
        openVehiclesTab();
        View idle = row(list, 1);
        assertTrue(text(idle, R.id.last_movement_tv).startsWith("Idle since "));
        assertEquals(color(R.color.black), ((TextView) idle.findViewById(R.id.last_movement_tv)).getCurrentTextColor());
        assertEquals(View.GONE, visibility(idle, R.id.speed_tv));
        View stopped = row(list, 2);
        assertTrue(text(stopped, R.id.last_movement_tv).startsWith("Stopped since "));
        assertEquals(color(R.color.stopped_color), ((TextView) stopped.findViewById(R.id.last_movement_tv)).getCurrentTextColor());
        assertEquals("no location yet: loader", View.VISIBLE, visibility(stopped, R.id.location_loader));
        assertEquals(View.GONE, visibility(stopped, R.id.tv_last_updated));
        View old = row(list, 3);
        assertTrue(text(old, R.id.last_movement_tv).startsWith("-- since "));
        assertEquals(color(R.color.no_data_color), ((TextView) old.findViewById(R.id.last_movement_tv)).getCurrentTextColor());
        assertEquals(View.GONE, visibility(old, R.id.vehicle_sensors_rl));
        View low = row(list, 4);
        assertTrue(text(low, R.id.last_movement_tv).startsWith("In low network area since "));
        assertEquals(color(R.color.no_network_color), ((TextView) low.findViewById(R.id.last_movement_tv)).getCurrentTextColor());
        View expired = row(list, 5);
        assertEquals(color(R.color.cherry_red), ((TextView) expired.findViewById(R.id.vehicle_name)).getCurrentTextColor());
        // Expired rows hide the location and movement status and colour the name cherry red.
        assertEquals(View.GONE, visibility(expired, R.id.location_layout));
        assertEquals(View.GONE, visibility(expired, R.id.movement_status_layout));
        View noGps = row(list, 6);
        // The no-GPS row shows its notice instead of the location and the movement status.
        assertEquals(View.VISIBLE, visibility(noGps, R.id.tv_no_gps));
        assertEquals(View.GONE, visibility(noGps, R.id.location_layout));
        assertEquals(View.GONE, visibility(noGps, R.id.movement_status_layout));
        View waiting = row(list, 8);
        assertEquals("Waiting for first report", text(waiting, R.id.last_movement_tv));
    }

    @Test
    public void expiryBadgesFollowRenewalStatusAndToggle() throws Exception {
        openVehiclesTab();
        View expired = row(list, 5);
        assertEquals(View.VISIBLE, visibility(expired, R.id.expiry_group));
        assertTrue(text(expired, R.id.tv_expire_text).startsWith("Expired on "));
        assertEquals("toggle off: no renewal buttons", View.GONE, visibility(expired, R.id.tv_renew_now));
        assertEquals(View.GONE, visibility(expired, R.id.tv_req_raised));
        View expiring = row(list, 7);
        assertEquals("renewal status unknown: shimmer only", View.VISIBLE, visibility(expiring, R.id.view_expiring_shimmer));
        assertEquals(View.GONE, visibility(expiring, R.id.expiry_group));
        // The first screen is closed before the toggle is turned on. A fresh home screen then
        // binds its rows with renewal enabled.
        activity.pause().stop().destroy();

        FeatureToggles.getInstance().update(Collections.singletonMap("general_vehicle_renewal", true));
        openVehiclesTab();
        expired = row(list, 5);
        assertEquals(View.VISIBLE, visibility(expired, R.id.tv_renew_now));
        assertEquals(View.GONE, visibility(expired, R.id.tv_req_raised));

        expired.findViewById(R.id.tv_renew_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog names the vehicle's number.
        assertEquals("Renew the GPS subscription of EXP-6?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the backend accepts the request, the rebound row swaps the renew button for the
        // raised badge.
        waitFor(() -> "Renewal request raised".equals(ShadowToast.getTextOfLatestToast()));
        View raised = row(list, 5);
        assertEquals(View.VISIBLE, visibility(raised, R.id.tv_req_raised));
        assertEquals(View.GONE, visibility(raised, R.id.tv_renew_now));

        home.vehicle(10).renewalStatus = 0; // raised meanwhile elsewhere; the row is stale
        View stale = row(list, 9);
        // The row still shows the renew button from its old data. The backend refuses with
        // "Renewal already requested", and the row does not change.
        stale.findViewById(R.id.tv_renew_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Renewal already requested".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, visibility(row(list, 9), R.id.tv_renew_now));
    }

    @Test
    public void clicksOnExpiredAndNoGpsRowsOpenNoDetail() throws Exception {
        openVehiclesTab();
        // Tapping an expired or no-GPS row shows a toast and opens no detail screen, as the final
        // check confirms.
        row(list, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The subscription of this vehicle has expired", ShadowToast.getTextOfLatestToast());
        row(list, 6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No GPS device is installed in this vehicle", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity.get()).getNextStartedActivity());
    }
}
