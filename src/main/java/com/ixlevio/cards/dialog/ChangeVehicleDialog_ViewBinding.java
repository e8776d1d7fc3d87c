/*
 * Binds seven views of a ChangeVehicleDialog, among them a spinner and the old-number text, from a
 * root view, and nulls each one on unbind. The constructor must receive the dialog's inflated
 * layout, since every lookup is required and fails on a missing id.
 */
package com.ixlevio.cards.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;

public final class ChangeVehicleDialog_ViewBinding implements Unbinder {
  public ChangeVehicleDialog target;

  public ChangeVehicleDialog_ViewBinding(ChangeVehicleDialog target, View source) {
    this.target = target;

    target.dialogHeadingtext = Utils.findRequiredViewAsType(source, R.id.dialog_heading, "field 'dialogHeadingtext'", TextView.class);
    target.oldVehicleNumberText = Utils.findRequiredViewAsType(source, R.id.vehicle_number_old, "field 'oldVehicleNumberText'", TextView.class);
    // Looked up as AppCompatSpinner, so the view with this id must be of that type for the lookup
    // to succeed.
    target.vehicleSpinner = Utils.findRequiredViewAsType(source, R.id.select_vehicle_number, "field 'vehicleSpinner'", AppCompatSpinner.class);
    target.cancelButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_cancel_ll, "field 'cancelButtonLayout'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel_tv, "field 'cancel'", TextView.class);
    // Each button is bound as two fields from separate ids, a LinearLayout and a TextView.
    target.addMoneyLL = Utils.findRequiredViewAsType(source, R.id.button_add_money_ll, "field 'addMoneyLL'", LinearLayout.class);
    target.addMoneyTv = Utils.findRequiredViewAsType(source, R.id.button_add_money_tv, "field 'addMoneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeVehicleDialog target = this.target;
    // A second call throws here because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogHeadingtext = null;
    target.oldVehicleNumberText = null;
    target.vehicleSpinner = null;
    target.cancelButtonLayout = null;
    target.cancel = null;
    target.addMoneyLL = null;
    target.addMoneyTv = null;
  }
}
