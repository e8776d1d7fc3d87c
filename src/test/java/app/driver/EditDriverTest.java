package app.driver;

import static app.driver.DriverTestSupport.backendDriver;
import static app.driver.DriverTestSupport.text;
import static app.driver.DriverTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.THANGJING1.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.driver.edit.EditDriverComponent;
import backend.StubBackend;

/** J9 create or edit a driver: EditDriverComponent → EditDriverController, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class EditDriverTest {
    private StubBackend backend;
    private ActivityController<EditDriverComponent> activity;

    @After
    public void tearDown() {
        if (activity != null) activity.pause().stop().destroy();
        backend.stop();
    }

    private View open(JsonObject driver) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDriverComponent.class);
        if (driver != null) intent.putExtra("driver", driver.toString());
        activity = Robolectric.buildActivity(EditDriverComponent.class, intent).setup();
        View root = activity.get().findViewById(R.id.name_text).getRootView();
        waitFor(() -> !text(root.findViewById(R.id.driver_phone), R.id.country_code).isEmpty()
                && !text(root.findViewById(R.id.guarantor_phone), R.id.country_code).isEmpty());
        return root;
    }

    private static void type(View root, int block, int field, String value) {
        ((TextView) root.findViewById(block).findViewById(field)).setText(value);
    }

    private static String submitAndToast(View root) {
        ShadowToast.reset();
        root.findViewById(R.id.single_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void createsADriverWithAVehicle() throws Exception {
        backend = DriverTestSupport.startBackend(true);
        View root = open(null);
        assertNotNull(activity.get().activityNavigator);
        assertNotNull(activity.get().controller.driverPresenter);

        ((TextView) root.findViewById(R.id.name_text)).setText("7 Kiran");
        type(root, R.id.driver_phone, R.id.et_number, "9812345678");
        type(root, R.id.guarantor_phone, R.id.et_number, "");
        ((TextView) root.findViewById(R.id.license_text)).setText("DL-777");
        DriversScreenTest.pickVehicle(root.findViewById(R.id.assigned_to), "DL3CEF9012");
        waitFor(() -> "DL3CEF9012".equals(text(root, R.id.assigned_to)));

        root.findViewById(R.id.single_button).performClick();
        waitFor(() -> activity.get().isFinishing());
        JsonObject saved = backendDriver(backend, "7 Kiran");
        assertEquals("9812345678", saved.get("phoneNumber").getAsString());
        assertEquals(103, saved.get("vehicleId").getAsLong());
        assertEquals("DL-777", saved.get("licenseNumber").getAsString());
    }

    @Test
    public void validatesNameAndPhonesBeforeSending() throws Exception {
        backend = DriverTestSupport.startBackend(true);
        View root = open(null);
        assertEquals("Enter the driver's name", submitAndToast(root));
        ((TextView) root.findViewById(R.id.name_text)).setText("Kiran");
        type(root, R.id.driver_phone, R.id.et_number, "12");
        assertEquals("Enter a valid driver phone number", submitAndToast(root));
        type(root, R.id.driver_phone, R.id.et_number, "9812345678");
        type(root, R.id.guarantor_phone, R.id.et_number, "34");
        assertEquals("Enter a valid guarantor phone number", submitAndToast(root));
        assertFalse(backend.requests.contains("POST /drivers"));
    }

    @Test
    public void updatesADriverAndShowsTheBackendsRefusal() throws Exception {
        backend = DriverTestSupport.startBackend(true);
        View root = open(backendDriver(backend, "Suresh"));
        assertEquals("Suresh", text(root, R.id.name_text));
        waitFor(() -> "9876543212".equals(text(root.findViewById(R.id.driver_phone), R.id.et_number)));
        assertEquals("KA01CD5678", text(root, R.id.assigned_to));

        type(root, R.id.driver_phone, R.id.et_number, "9876543210");
        root.findViewById(R.id.single_button).performClick();
        waitFor(() -> "A driver with this phone number already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.get().isFinishing());

        type(root, R.id.driver_phone, R.id.et_number, "9876543219");
        ((TextView) root.findViewById(R.id.name_text)).setText("Suresh K");
        root.findViewById(R.id.single_button).performClick();
        waitFor(() -> activity.get().isFinishing());
        JsonObject saved = backendDriver(backend, "Suresh K");
        assertEquals("3", saved.get("uniqueId").getAsString());
        assertEquals("9876543219", saved.get("phoneNumber").getAsString());
        assertTrue(backend.requests.contains("PUT /drivers/3"));
    }
}
