/*
 * Binds a DriverCardController's eleven view fields to views found by id in a source view, using
 * ButterKnife's required-view lookup so a missing id or a view of another type fails at binding
 * time rather than on first use. unbind drops the target and nulls every field, and a second call
 * throws because the target is already gone.
 */
package com.ixlevio.drivers.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.THANGJING1.R;
import com.ixlevio.common.widget.DoubleTextView;

import butterknife.internal.Utils;

public class DriverCardController_ViewBinding implements Unbinder {
    public DriverCardController target;

    public DriverCardController_ViewBinding(DriverCardController target, View source) {
        this.target = target;

        // The quoted field name is what appears in the error raised when a lookup fails.
        target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
        target.driverContact = Utils.findRequiredViewAsType(source, R.id.driver_context, "field 'driverContact'", TextView.class);
        target.callDriverButton = Utils.findRequiredViewAsType(source, R.id.button_call_driver, "field 'callDriverButton'", AppCompatButton.class);
        target.driverCallLayout = Utils.findRequiredViewAsType(source, R.id.driver_call_action, "field 'driverCallLayout'", LinearLayout.class);
        // From here to editDetailLayout the rows are cast to DoubleTextView, so the layout must
        // use that widget for these six ids.
        target.adharNumber = Utils.findRequiredViewAsType(source, R.id.adhar_number_layout, "field 'adharNumber'", DoubleTextView.class);
        target.licenseLayout = Utils.findRequiredViewAsType(source, R.id.license_layout, "field 'licenseLayout'", DoubleTextView.class);
        target.guarantorNameLayout = Utils.findRequiredViewAsType(source, R.id.guarantor_name_layout, "field 'guarantorNameLayout'", DoubleTextView.class);
        target.guarantorNumberLayout = Utils.findRequiredViewAsType(source, R.id.guarantor_naumber_layout, "field 'guarantorNumberLayout'", DoubleTextView.class);
        target.assigneVehicleLayout = Utils.findRequiredViewAsType(source, R.id.assign_vehilce_layout, "field 'assigneVehicleLayout'", DoubleTextView.class);
        target.editDetailLayout = Utils.findRequiredViewAsType(source, R.id.edit_detail_layout, "field 'editDetailLayout'", DoubleTextView.class);
        target.verifyUser = Utils.findRequiredViewAsType(source, R.id.verify_driver, "field 'verifyUser'", TextView.class);
    }

    @Override
    public void unbind() {
        DriverCardController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields ensures any repeat call reaches the exception above.
        this.target = null;

        target.driverName = null;
        target.driverContact = null;
        target.callDriverButton = null;
        target.driverCallLayout = null;
        target.adharNumber = null;
        target.licenseLayout = null;
        target.guarantorNameLayout = null;
        target.guarantorNumberLayout = null;
        target.assigneVehicleLayout = null;
        target.editDetailLayout = null;
        target.verifyUser = null;
    }
}
