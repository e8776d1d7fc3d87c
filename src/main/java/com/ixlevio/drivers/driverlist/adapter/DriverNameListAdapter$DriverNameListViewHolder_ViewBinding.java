/*
 * Attaches the driver-name row's views to its view holder and detaches them again. The constructor
 * finds the text view and radio button in the row view and stores them in the holder's name and
 * radioButton fields; unbind sets those fields to null.
 */
package com.ixlevio.drivers.driverlist.adapter;

import android.view.View;
import android.widget.TextView;

import com.THANGJING1.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlevio.common.widget.LocoRadioButton;

public class DriverNameListAdapter$DriverNameListViewHolder_ViewBinding implements Unbinder {
  private DriverNameListAdapter.DriverNameListViewHolder target;

  public DriverNameListAdapter$DriverNameListViewHolder_ViewBinding(
      DriverNameListAdapter.DriverNameListViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", LocoRadioButton.class);
  }

  @Override
  public void unbind() {
    DriverNameListAdapter.DriverNameListViewHolder target = this.target;
    // Because the holder reference is cleared below, a second call to unbind on the same binding
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.radioButton = null;
  }
}
