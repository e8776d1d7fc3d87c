/*
 * Runs the add or edit driver form. It fills the fields from an existing driver, validates the
 * name and both phone numbers, and sends a create or update request through DriverDataManager. A
 * null driver means a new record; otherwise the driver's unique id, parsed as a long, picks the
 * record to update. Vehicle choice goes through the EventBus: touching the assigned-vehicle field
 * posts a request, and a "vehicle_name_finalised_for_crud" VehicleEvent sets vehicleId and shows
 * that vehicle's number from VehicleCache. The constructor registers the controller on the bus,
 * and unregister removes it.
 */
package com.ixlevio.drivers.edit;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.THANGJING1.R;
import com.ixlevio.common.controller.PhoneNumberController;
import com.ixlevio.common.model.CountryCodesModel;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.DriverCreateRequest;

import javax.inject.Inject;

import app.core.common.analytics.AnalyticsTracker;
import app.core.common.di.component.ComponentFactory;
import app.core.common.utils.ToastUtils;
import app.driver.data.DriverDataManager;
import app.driver.event.DriverResultEvent;
import app.main.fleet.data.cache.VehicleCache;
import app.main.vehicle.picker.event.VehicleEvent;

import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditDriverController {
    @Inject
    public DriverDataManager driverDataManager;
    @BindView(R.id.name_text)
    TextView name;
    @BindView(R.id.license_text)
    TextView licenseNumber;
    @BindView(R.id.guarantor_text)
    TextView guarantorName;
    @BindView(R.id.single_button)
    Button submit;
    @BindView(R.id.checkedTextView)
    CheckedTextView checkedTextView;
    @BindView(R.id.assigned_to)
    LocoTextInputEditText assignedVehicle;
    /**
     * null means a new driver is being created. This choice decides between createDriver and
     * updateDriver and between the two vehicle-selection messages.
     */
    private DriverModel driver;
    private PhoneNumberController phoneController;
    private PhoneNumberController guarantorPhoneController;
    private Context context;
    /**
     * Starts as the existing driver's vehicle id, or null for a new driver. A vehicle event
     * replaces it, and buildCreateRequest sends whatever value it holds at submit time.
     */
    private Long vehicleId;

    public EditDriverController(View rootView, DriverModel driver,
                                PhoneNumberController phoneController,
                                PhoneNumberController guarantorPhoneController) {
        this.driver = driver;
        this.phoneController = phoneController;
        this.guarantorPhoneController = guarantorPhoneController;
        if (driver != null) {
            vehicleId = driver.getVehicleId();
        }
        // Views must be bound before populateFields and setupListeners touch them. Injection must
        // happen before submit clicks reach driverDataManager.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        context = rootView.getContext();
        ComponentFactory.getInstance().getComponent().inject(this);
        populateFields(driver);
        setupListeners();
    }

    private void setupListeners() {
        submit.setOnClickListener(view -> {
            // Nothing is sent if any check fails. A toast names the first field that failed, and
            // no request is built.
            if (validateInputs()) {
                if (driver == null) {
                    driverDataManager.createDriver(buildCreateRequest());
                    AnalyticsTracker.track("Manage_Drivers_New");
                } else {
                    driverDataManager.updateDriver(Long.parseLong(driver.getUniqueId()), buildCreateRequest());
                    AnalyticsTracker.track("Manage_Drivers_Edit_Driver_save");
                }
            }
        });

        assignedVehicle.setOnClickListener(view -> openVehicleSelection());
        // Gaining focus opens the picker too, so reaching the field without a tap still starts
        // vehicle selection.
        assignedVehicle.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                openVehicleSelection();
            }
        });
    }

    // The first value of a phone number result tells whether the number is valid
    private boolean validateInputs() {
        if (name.getText().toString().isEmpty()) {
            ToastUtils.show(context.getString(R.string.enter_driver_name));
            return false;
        }
        // The driver's phone is read with false and the guarantor's with true, the same arguments
        // buildCreateRequest uses when it reads the numbers again.
        if (!phoneController.getPhoneNumber(false).getFirst()) {
            ToastUtils.show(context.getString(R.string.enter_driver_phone));
            return false;
        }
        if (!guarantorPhoneController.getPhoneNumber(true).getFirst()) {
            ToastUtils.show(context.getString(R.string.enter_guarantor_phone));
            return false;
        }
        return true;
    }

    private void openVehicleSelection() {
        // Only the edit case sends the current vehicleId, so the picker can start from the vehicle
        // already assigned.
        if (driver == null) {
            EventBus.getDefault().post(new DriverResultEvent("select_vehicle_for_first_time"));
        } else {
            EventBus.getDefault().post(new DriverResultEvent("select_vehicle_not_for_first_time", vehicleId));

        }

    }

    public void unregister() {
        // The isRegistered check makes repeated calls do nothing instead of asking EventBus to
        // unregister a subscriber it no longer holds.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VehicleEvent event) {
        if (event.getMessage().equals("vehicle_name_finalised_for_crud")) {
            vehicleId = (Long) event.getObject();
            // The new id is looked up in VehicleCache so the field shows the vehicle number rather
            // than the raw id.
            assignedVehicle.setText((VehicleCache.getInstance().getItemFromId(vehicleId).getVehicleNumber()));
        }
    }

    private DriverCreateRequest buildCreateRequest() {
        DriverCreateRequest createRequest = new DriverCreateRequest();
        createRequest.setName(name.getText().toString());
        // The Triple holds the validity flag, the country code model, and the number, in that
        // order.
        Triple<Boolean, CountryCodesModel, String> phoneNumberResult = phoneController.getPhoneNumber(false);
        createRequest.setPhoneNumber(phoneNumberResult.getThird().toString());
        createRequest.setDriverCountryCode(phoneNumberResult.getSecond().getCountry_code());
        createRequest.setGuarantorName(guarantorName.getText().toString());
        Triple<Boolean, CountryCodesModel, String> guarantorPhoneNumberResult = guarantorPhoneController.getPhoneNumber(true);
        createRequest.setGuarantorPhoneNumber(guarantorPhoneNumberResult.getThird().toString());
        createRequest.setGuarantorCountryCode(guarantorPhoneNumberResult.getSecond().getCountry_code());
        createRequest.setLicenseNumber(licenseNumber.getText().toString());
        // This is null when an edited driver had no vehicle and none was picked.
        createRequest.setVehicleId(vehicleId);
        return createRequest;
    }

    private void populateFields(DriverModel driver) {
        if (driver != null) {
            name.setText(driver.getName());
            licenseNumber.setText(driver.getLicenseNumber());
            guarantorName.setText(driver.getGuarantorName());
            // The else pairs with the inner if. A vehicle id missing from VehicleCache disables
            // the field. A null vehicle id leaves it enabled and empty.
            if (driver.getVehicleId() != null)
                if (VehicleCache.getInstance().getItemFromId(driver.getVehicleId()) != null)
                    assignedVehicle.setText(VehicleCache.getInstance().getItemFromId(driver.getVehicleId()).getVehicleNumber());
                else {
                    assignedVehicle.setEnabled(false);
                }

        }
    }
}
