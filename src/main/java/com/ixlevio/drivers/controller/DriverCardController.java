/*
 * Fills and wires a driver detail card inside a given view. The constructor binds the card's views
 * with ButterKnife, injects dependencies and attaches click listeners, so the card exists before
 * any driver is shown. setDriver must then run before bindDetails or a click, because those read
 * or send the driver field. Clicks do not act directly: they log an analytics event and post a
 * DriverResultEvent with a string message on the default EventBus, leaving the action to whichever
 * subscriber handles it. Editing and vehicle changes are gated by the driver-write permission.
 */
package com.ixlevio.drivers.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.THANGJING1.R;
import com.ixlevio.common.widget.DoubleTextView;
import com.ixlevio.drivers.model.base.DriverModel;

import app.core.common.analytics.AnalyticsTracker;
import app.core.common.data.manager.PermissionManager;
import app.core.common.di.component.ComponentFactory;
import app.common.navigation.ActivityNavigator;
import app.core.common.util.ColorHelper;
import app.core.common.utils.ToastUtils;
import app.driver.event.DriverResultEvent;
import app.core.reports.model.VehicleInfo;
import app.main.fleet.data.cache.VehicleCache;

import org.greenrobot.eventbus.EventBus;

public class DriverCardController {

    @BindView(R.id.driver_name)
    public TextView driverName;

    @BindView(R.id.driver_context)
    public TextView driverContact;

    @BindView(R.id.button_call_driver)
    public AppCompatButton callDriverButton;

    @BindView(R.id.adhar_number_layout)
    public DoubleTextView adharNumber;

    @BindView(R.id.license_layout)
    public DoubleTextView licenseLayout;

    @BindView(R.id.guarantor_name_layout)
    public DoubleTextView guarantorNameLayout;

    @BindView(R.id.guarantor_naumber_layout)
    public DoubleTextView guarantorNumberLayout;

    @BindView(R.id.assign_vehilce_layout)
    public DoubleTextView assigneVehicleLayout;

    @BindView(R.id.edit_detail_layout)
    public DoubleTextView editDetailLayout;

    @BindView(R.id.driver_call_action)
    public LinearLayout driverCallLayout;

    @BindView(R.id.verify_driver)
    public TextView verifyUser;

    /**
     * Null until setDriver is called; the listeners read this field at click time instead of
     * capturing it, so a later setDriver changes what they act on.
     */
    public DriverModel driver;
    public Context context;
    public ActivityNavigator activityNavigator;


    /**
     * ButterKnife.bind must come first, since setupListeners and the background colour call
     * methods on the bound views and would hit null fields otherwise.
     */
    public DriverCardController(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        ComponentFactory.getAppComponent().getDriverCardComponent().inject(this);
        setupListeners();
        driverCallLayout.setBackgroundColor(ColorHelper.getColor(R.color.ice_blue));
    }

    public void setDriver(DriverModel driver) {
        this.driver = driver;
        bindDetails();
    }

    /**
     * Copies the driver's text fields into the card and then the vehicle row; driver must be
     * non-null here.
     */
    public final void bindDetails() {
        driverName.setText(driver.getName());
        driverContact.setText(driver.getPhoneNumber());
        adharNumber.setTopText(driver.getAdharNumber());

        licenseLayout.setTopText(driver.getLicenseNumber());
        guarantorNameLayout.setTopText(driver.getGuarantorName());
        guarantorNumberLayout.setTopText(driver.getGuarantorPhoneNumebr());
        bindVehicle(driver);
    }

    /**
     * Chooses the vehicle row from two checks: with no vehicle id it shows the unassigned text and
     * an assign prompt; with an id found in VehicleCache it shows that vehicle's number and a
     * change prompt; with an id missing from the cache it shows the no-vehicle text, hides the
     * prompt and turns clicks off.
     */
    public final void bindVehicle(DriverModel driverModel) {
        // Clickability is reset on every call, so a row disabled for an uncached vehicle becomes
        // clickable again when another driver is bound.
        assigneVehicleLayout.setClickable(true);
        if (driverModel.getVehicleId() != null) {
            VehicleInfo vehicleInfo = VehicleCache.getInstance().getItemFromId(driverModel.getVehicleId());
            if (vehicleInfo != null) {
                assigneVehicleLayout.setTopText(vehicleInfo.getVehicleNumber());
                assigneVehicleLayout.setDownText(context.getString(R.string.change_vehicle));
                assigneVehicleLayout.setDownTextVissibility(View.VISIBLE);
            } else {
                assigneVehicleLayout.setTopText(context.getString(R.string.no_vehicle));
                assigneVehicleLayout.setDownText(context.getString(R.string.change_vehicle));
                assigneVehicleLayout.setDownTextVissibility(View.INVISIBLE);
                assigneVehicleLayout.setClickable(false);
            }
        } else {
            assigneVehicleLayout.setDownTextVissibility(View.VISIBLE);
            assigneVehicleLayout.setTopText(context.getString(R.string.unassigned));
            assigneVehicleLayout.setDownText(context.getString(R.string.assign_vehicle));
        }
    }

    public final void setupListeners() {
        callDriverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDriver();
            }
        });
        driverCallLayout.setOnClickListener(view -> callDriver());

        assigneVehicleLayout.setOnClickListener(view -> {
            AnalyticsTracker.logEvent("Manage_Drivers_Change_Vehicle");
            // Write access needs both a loaded permission set and the driver-write flag; while
            // permissions are null the user only gets the no-permission toast.
            if (PermissionManager.getInstance().getPermissions() != null && PermissionManager.getInstance().getPermissions().getDriverWrite()) {
                // The event carries only the current vehicle id, which is null for an unassigned
                // driver.
                EventBus.getDefault().post(new DriverResultEvent("open_select_vehicle", driver.getVehicleId()));
            } else {
                ToastUtils.show(context.getResources().getString(R.string.you_do_not_have_permission));
            }

        });

        editDetailLayout.setOnClickListener(view -> {
            AnalyticsTracker.logEvent("Manage_Drivers_Edit");
            if (PermissionManager.getInstance().getPermissions() != null && PermissionManager.getInstance().getPermissions().getDriverWrite()) {
                EventBus.getDefault().post(new DriverResultEvent("open_add_driver", driver));
            } else {
                ToastUtils.show(context.getResources().getString(R.string.you_do_not_have_permission));
            }
        });

        // Unlike edit and vehicle change, this posts without a permission check.
        verifyUser.setOnClickListener(view -> {
            EventBus.getDefault().post(new DriverResultEvent("open_verify_vehicle", driver));
        });
    }

    /**
     * Both the call button and the call row route here, so each click on either posts one call
     * event and logs one analytics event.
     */
    public final void callDriver() {
        EventBus.getDefault().post(new DriverResultEvent("make_a_call", driver.getPhoneNumber()));
        AnalyticsTracker.logEvent("Manage_Drivers_Call_Driver");
    }

}
