/*
 * Tests VehicleIconDetailActivity against a StubBackend holding two VehicleRoutes vehicles: 21,
 * fully described, and 22, used to see which vehicles an icon change reaches. Each test launches
 * the screen with a vehicle id and a VehicleIcon extra and waits until the progress view is gone
 * and the serial number is shown. It then edits the name, picks icons, answers the confirm dialog,
 * and reads the result extras that VehicleDetailActivity consumes after a back press. The icon
 * list is measured and laid out by hand so that its view holders exist to be clicked.
 */
package com.ixlevio.vehicle1;

import static com.ixlevio.vehicle1.VehicleAssetActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.network.ApiClient;
import backend.StubBackend;
import backend.VehicleRoutes;
import com.THANGJING1.R;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity;
import com.ixlevio.vehicle1.model.VehicleIcon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Device details, display name and icon of one vehicle, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class VehicleIconDetailActivityTest {
    private StubBackend backend;
    /**
     * Live backend records; after a save, tests read their fields to see what the app sent.
     */
    private VehicleRoutes.Vehicle vehicle;
    private VehicleRoutes.Vehicle other;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
        vehicle = VehicleRoutes.of(backend).addVehicle(21, "KA01AB1234");
        vehicle.iconKind = 2;
        vehicle.deviceType = "GT06";
        vehicle.serialNumber = "SN-77";
        vehicle.odometerReading = 1520.5;
        // Timestamps are in seconds; the date the test expects multiplies this by 1000.
        vehicle.installedTs = 1_700_000_000L;
        vehicle.subscriptionStartTs = 1_700_000_000L;
        // Keeps iconKind 0 unless an apply-to-all change reaches it.
        other = VehicleRoutes.of(backend).addVehicle(22, "KA02");
    }

    @After
    public void tearDown() {
        started.forEach(c -> c.pause().stop().destroy());
        backend.stop();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Passes the id as a long under "vehicle_id" and the icon under "vehicle_icon_details"; the
     * screen is recorded for tearDown.
     */
    private VehicleIconDetailActivity launch(long id, VehicleIcon icon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleIconDetailActivity.class)
                .putExtra("vehicle_id", id).putExtra("vehicle_icon_details", icon);
        ActivityController<VehicleIconDetailActivity> controller = Robolectric.buildActivity(VehicleIconDetailActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Both conditions must hold: a hidden progress view together with a filled serial number means
     * the details have loaded.
     */
    private VehicleIconDetailActivity start() throws Exception {
        VehicleIconDetailActivity activity = launch(21L, new VehicleIcon(2, "KA01AB1234"));
        waitFor(() -> activity.findViewById(R.id.progress_view).getVisibility() == View.GONE
                && text(activity, R.id.serial_number_tv).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View icon(VehicleIconDetailActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.icons_recycler_view);
        // An unattached RecyclerView has no size and binds no holders, so it is measured and laid
        // out first; otherwise findViewHolderForAdapterPosition returns null.
        list.measure(2000, 200);
        list.layout(0, 0, 2000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pickIcon(VehicleIconDetailActivity activity, int position) {
        icon(activity, position).performClick();
        // Idling the main looper lets the confirm dialog fragment be added before the test looks
        // it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment iconDialog(VehicleIconDetailActivity activity) {
        // The icon confirm dialog is found by its fragment tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("vehicle_icon_change_dialog");
    }

    @Test
    public void detailsShownNameSavedIconChangedAndReturned() throws Exception {
        VehicleIconDetailActivity activity = start();
        assertEquals("KA01AB1234 details", activity.getSupportActionBar().getTitle().toString());
        assertEquals("GT06", text(activity, R.id.device_type_tv));
        assertEquals("1520.5", text(activity, R.id.odometer_reading_tv));
        // Formats the installed timestamp in the default time zone the same way the screen does.
        // The subscription start date adds ", " and a time.
        String day = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(1_700_000_000_000L));
        assertEquals(day, text(activity, R.id.installation_date_tv));
        assertTrue(text(activity, R.id.subscription_start_date_tv).startsWith(day + ", "));
        // No expiry is set, so "-" is shown.
        assertEquals("-", text(activity, R.id.subscription_expiry_tv));

        // The edit icon enables the name field, which is disabled until then.
        activity.findViewById(R.id.edit_display_number_iv).performClick();
        assertTrue(activity.findViewById(R.id.display_name_et).isEnabled());
        ((TextView) activity.findViewById(R.id.display_name_et)).setText("Blue truck");
        activity.findViewById(R.id.save_button).performClick();
        waitFor(() -> "Blue truck".equals(vehicle.displayNumber)
                && activity.getSupportActionBar().getTitle().toString().equals("Blue truck details"));

        pickIcon(activity, 3);
        // The positive button saves the icon for vehicle 21 only, so vehicle 22 keeps 0.
        iconDialog(activity).getDialog().findViewById(R.id.positive_button).performClick();
        // the list puts the saved icon (truck, 2) first, then car, bus, bike...
        waitFor(() -> vehicle.iconKind == 4 && activity.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        assertEquals(0, other.iconKind);

        // After the back press the screen finishes with RESULT_OK, carrying the saved kind as a
        // serializable extra and the new display name.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(4, result.getSerializableExtra(VehicleDetailActivity.VEHICLE_ICON_KIND));
        assertEquals("Blue truck", result.getStringExtra(VehicleDetailActivity.VEHICLE_DISPLAY_NUMBER));
    }

    @Test
    public void iconForAllVehiclesOrCancelled() throws Exception {
        VehicleIconDetailActivity activity = start();
        pickIcon(activity, 2);
        // Cancelling moves the selection back to position 0, the saved icon, and the backend keeps
        // kind 2.
        iconDialog(activity).getDialog().findViewById(R.id.negative_button).performClick();
        assertTrue(icon(activity, 0).isSelected());
        assertFalse(icon(activity, 2).isSelected());
        assertEquals(2, vehicle.iconKind);

        pickIcon(activity, 2);
        // Apply-to-all sets kind 3, the icon at position 2, on both vehicles.
        iconDialog(activity).getDialog().findViewById(R.id.apply_to_all_tv).performClick();
        waitFor(() -> vehicle.iconKind == 3 && other.iconKind == 3
                && activity.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        // picking the now saved icon again asks nothing
        int dialogs = activity.getSupportFragmentManager().getFragments().size();
        pickIcon(activity, 2);
        assertEquals(dialogs, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backWhileEditingAsksBeforeLeaving() throws Exception {
        VehicleIconDetailActivity activity = start();
        activity.findViewById(R.id.edit_display_number_iv).performClick();
        ((TextView) activity.findViewById(R.id.display_name_et)).setText("Unsaved");
        // Back with an unsaved edit shows an alert; its negative button keeps the screen open.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leaves and drops the edit: both the result and the backend keep the
        // original number.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("KA01AB1234", shadowOf(activity).getResultIntent().getStringExtra(VehicleDetailActivity.VEHICLE_DISPLAY_NUMBER));
        assertEquals("KA01AB1234", vehicle.displayNumber);
    }

    @Test
    public void unknownVehicleShowsErrorAndKeepsIntentIcon() throws Exception {
        // Id 99 is unknown to the backend, so the load fails with the generic toast and no action
        // bar is set up. Back then returns the intent's icon kind, 5.
        VehicleIconDetailActivity activity = launch(99L, new VehicleIcon(5, null));
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportActionBar());
        activity.onBackPressed();
        assertEquals(5, shadowOf(activity).getResultIntent().getSerializableExtra(VehicleDetailActivity.VEHICLE_ICON_KIND));
    }
}
