/*
 * The activity builds two PhoneNumberControllers from the driver's numbers, ties them to its
 * lifecycle and hands both, with the root view, to EditDriverController. It then reacts to
 * DriverResultEvents. A vehicle selection request opens the picker and posts the chosen vehicle
 * back as a VehicleEvent. A save result either closes the screen or shows the error. The EventBus
 * registration made in onCreate is matched by unregistering in onDestroy.
 */
package app.driver.edit;

import android.os.Bundle;
import android.view.View;

import com.THANGJING1.R;
import com.google.gson.Gson;
import com.ixlevio.common.controller.PhoneNumberController;
import com.ixlevio.drivers.edit.EditDriverController;
import com.ixlevio.drivers.model.base.DriverModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.navigation.ActivityNavigator;
import app.core.common.base.BaseActivity;
import app.core.common.di.component.ComponentFactory;
import app.core.common.utils.ToastUtils;
import app.driver.event.DriverResultEvent;
import app.main.vehicle.picker.VehiclePickerDialog;
import app.main.vehicle.picker.event.VehicleEvent;

/**
 * Hosts the driver form (EditDriverController) with its two phone fields; extra "driver" (JSON)
 * is the driver to edit, none creates one. Opens the vehicle picker for the form and closes once
 * the backend has saved the driver.
 */
public class EditDriverComponent extends BaseActivity {

    @Inject
    public ActivityNavigator activityNavigator;

    public EditDriverController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_edit_driver, null);
        setContentView(root);
        setTitle(R.string.edit_driver);
        ComponentFactory.getAppComponent().inject(this);
        // Without the extra, getStringExtra gives null and Gson's fromJson returns null for null
        // input. The driver is then null, every phone value passed below is null, and
        // EditDriverController receives no driver.
        DriverModel driver = new Gson().fromJson(getIntent().getStringExtra("driver"), DriverModel.class);
        PhoneNumberController phoneController = new PhoneNumberController(getSupportFragmentManager(),
                driver == null ? null : driver.getPhoneNumber(), driver == null ? null : driver.getDriverCountryCode(),
                R.string.driver_phone_hint, root.findViewById(R.id.driver_phone));
        PhoneNumberController guarantorPhoneController = new PhoneNumberController(getSupportFragmentManager(),
                driver == null ? null : driver.getGuarantorPhoneNumebr(), driver == null ? null : driver.getGuarantorCountryCode(),
                R.string.guarantor_phone_hint, root.findViewById(R.id.guarantor_phone));
        // As lifecycle observers, both phone controllers follow the activity's lifecycle from here
        // on.
        getLifecycle().addObserver(phoneController);
        getLifecycle().addObserver(guarantorPhoneController);
        controller = new EditDriverController(root, driver, phoneController, guarantorPhoneController);
        // Registration comes last, after the controller exists, so no event can reach
        // onDriverEvent before the form is ready.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverEvent(DriverResultEvent event) {
        switch (event.getMessage()) {
            case "select_vehicle_for_first_time":
            case "select_vehicle_not_for_first_time":
                // The event's object, a Long that may be null, is passed to the picker. The picked
                // id goes back over EventBus as "vehicle_name_finalised_for_crud".
                VehiclePickerDialog.show(this, (Long) event.getObject(), false, vehicleId ->
                        EventBus.getDefault().post(new VehicleEvent("vehicle_name_finalised_for_crud", vehicleId)));
                break;
            case "create_driver_success":
            case "update_driver_success":
                // Both successful saves close the screen, and messages not listed here are
                // ignored.
                finish();
                break;
            case "create_driver_failure":
            case "update_driver_failure":
                // A failure event's object is the error text shown in the toast.
                ToastUtils.show((String) event.getObject());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further events from reaching a controller that is being
        // released.
        EventBus.getDefault().unregister(this);
        controller.unregister();
        super.onDestroy();
    }
}
