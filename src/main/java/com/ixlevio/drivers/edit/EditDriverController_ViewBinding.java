/*
 * Attaches the edit driver form's views to EditDriverController and detaches them. The constructor
 * finds the name, license, and guarantor text views, the submit button, the checked text view, and
 * the assigned-vehicle input in the root view. It assigns each one to the matching controller
 * field. Each lookup is required, so a layout missing any of these ids fails when the binding is
 * created. unbind sets every field to null and clears the controller reference.
 */
package com.ixlevio.drivers.edit;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

public class EditDriverController_ViewBinding implements Unbinder {
  private EditDriverController target;

  public EditDriverController_ViewBinding(EditDriverController target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name'", TextView.class);
    target.licenseNumber = Utils.findRequiredViewAsType(source, R.id.license_text, "field 'licenseNumber'", TextView.class);
    target.guarantorName = Utils.findRequiredViewAsType(source, R.id.guarantor_text, "field 'guarantorName'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.single_button, "field 'submit'", Button.class);
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.checkedTextView, "field 'checkedTextView'", CheckedTextView.class);
    target.assignedVehicle = Utils.findRequiredViewAsType(source, R.id.assigned_to, "field 'assignedVehicle'", LocoTextInputEditText.class);
  }

  @Override
  public void unbind() {
    EditDriverController target = this.target;
    // The controller reference is cleared just below, so calling unbind twice throws on the second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.licenseNumber = null;
    target.guarantorName = null;
    target.submit = null;
    target.checkedTextView = null;
    // All six view fields are nulled so the controller no longer holds the form's views.
    target.assignedVehicle = null;
  }
}
