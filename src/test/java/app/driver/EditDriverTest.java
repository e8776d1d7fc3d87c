/*
 * Robolectric tests of the driver form. `open` starts a stub backend, launches the form activity
 * (with the driver as a JSON extra when editing) and waits until both phone widgets show a country
 * code. Tests then type into fields, press the single button and read the resulting toast.
 * tearDown uses both `activity` and `backend`, so every test has to go through `open`. The first
 * test walks the validation messages in order; the second edits a driver, is refused a phone
 * number the backend already holds, then saves a free one.
 */
package app.driver;

import static app.driver.DriverTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.THANGJING1.R;
import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.driver.edit.EditDriverComponent;
import backend.StubBackend;

/** Create or edit a driver: EditDriverComponent → EditDriverController (creation: DriversScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class EditDriverTest {
    private StubBackend backend;
    private ActivityController<EditDriverComponent> activity;

    @After
    public void tearDown() {
        // Runs the form through the rest of its lifecycle before the stub backend goes away, so
        // nothing the form starts still expects a live server.
        activity.pause().stop().destroy();
        backend.stop();
    }

    /** The form's root once both phone fields have their country codes. */
    static View formLoaded(Activity form) throws Exception {
        // Both phone widgets contain a view with the id `country_code`, so each lookup is scoped
        // to its own phone container under the form's root. An unscoped lookup would find only the
        // first one.
        View root = form.findViewById(R.id.name_text).getRootView();
        waitFor(() -> !text(root.findViewById(R.id.driver_phone), R.id.country_code).isEmpty()
                && !text(root.findViewById(R.id.guarantor_phone), R.id.country_code).isEmpty());
        return root;
    }

    /**
     * Sets the text directly with no key events, so whatever the form reads at submit time is what
     * counts.
     */
    static void type(View parent, int field, String value) {
        ((TextView) parent.findViewById(field)).setText(value);
    }

    private View open(JsonObject driver) throws Exception {
        backend = startBackend(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDriverComponent.class);
        // No extra means an empty form for a new driver; a JSON string extra opens the form filled
        // with that driver.
        if (driver != null) intent.putExtra("driver", driver.toString());
        activity = Robolectric.buildActivity(EditDriverComponent.class, intent).setup();
        return formLoaded(activity.get());
    }

    private static String submit(View root) {
        // Clearing earlier toasts means the text returned belongs only to this click.
        ShadowToast.reset();
        root.findViewById(R.id.single_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void validatesNameAndPhonesBeforeSending() throws Exception {
        View root = open(null);
        // Validation runs in a fixed order: name first, then the driver phone, then the guarantor
        // phone. Each submit reports only the first failing field.
        assertEquals("Enter the driver's name", submit(root));
        type(root, R.id.name_text, "Kiran");
        // "12" is too short to pass, so the driver phone message comes next even though a name is
        // now present.
        type(root.findViewById(R.id.driver_phone), R.id.et_number, "12");
        assertEquals("Enter a valid driver phone number", submit(root));
        type(root.findViewById(R.id.driver_phone), R.id.et_number, "9812345678");
        type(root.findViewById(R.id.guarantor_phone), R.id.et_number, "34");
        assertEquals("Enter a valid guarantor phone number", submit(root));
        // None of the three refused submits may reach the network as a driver create.
        assertFalse(backend.requests.contains("POST /drivers"));
    }

    @Test
    public void updatesADriverAndShowsTheBackendsRefusal() throws Exception {
        backend = startBackend(true);
        // The first backend only supplies the driver JSON. It is stopped before `open` starts the
        // backend that receives the update.
        JsonObject suresh = backendDriver(backend, "Suresh");
        backend.stop();
        View root = open(suresh);
        View phone = root.findViewById(R.id.driver_phone);
        assertEquals("Suresh", text(root, R.id.name_text));
        // The phone number arrives after the name, which is asserted at once, so the test polls
        // for it.
        waitFor(() -> "9876543212".equals(text(phone, R.id.et_number)));
        assertEquals("KA01CD5678", text(root, R.id.assigned_to));

        type(phone, R.id.et_number, "9876543210");
        // 9876543210 belongs to another driver in the backend, so the refusal arrives as a toast
        // and the form stays open.
        root.findViewById(R.id.single_button).performClick();
        waitFor(() -> "A driver with this phone number already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.get().isFinishing());

        type(phone, R.id.et_number, "9876543219");
        type(root, R.id.name_text, "Suresh K");
        root.findViewById(R.id.single_button).performClick();
        // The form finishing is the sign that the update was accepted.
        waitFor(() -> activity.get().isFinishing());
        JsonObject saved = backendDriver(backend, "Suresh K");
        // The `uniqueId` stays "3", so the save updated the existing record rather than creating a
        // new one.
        assertEquals("3", saved.get("uniqueId").getAsString());
        assertEquals("9876543219", saved.get("phoneNumber").getAsString());
    }
}
