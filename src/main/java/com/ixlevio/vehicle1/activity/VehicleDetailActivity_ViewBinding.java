/*
 * Binds VehicleDetailActivity's view fields to views looked up by id in a source view, and clears
 * them again on unbind. The constructor fills all eight fields, and unbind sets each one back to
 * null.
 */
package com.ixlevio.vehicle1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoAutoCompleteTextView;
import com.ixlevio.common.widget.LocoBottomNavigationView;
import com.ixlevio.common.widget.NonSwipableViewPager;

import butterknife.internal.Utils;

public class VehicleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while it is bound. unbind sets it to null, and that null marks the binding
   * as cleared.
   */
  public VehicleDetailActivity target;

  public VehicleDetailActivity_ViewBinding(VehicleDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // the source view or, for the typed lookups, has the wrong view type.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", LocoBottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipableViewPager.class);
    // Uses the untyped lookup, so no view type is checked for appBarLayout.
    target.appBarLayout = Utils.findRequiredView(source, R.id.tool, "field 'appBarLayout'");
    target.spinnerToolbar = Utils.findRequiredViewAsType(source, R.id.spinner_toolbar, "field 'spinnerToolbar'", ConstraintLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.vehicle_number, "field 'toolbarTitle'", TextView.class);
    target.spinnerArrow = Utils.findRequiredViewAsType(source, R.id.spinner_arrow, "field 'spinnerArrow'", ImageView.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", LinearLayout.class);
    target.vehicleSearch = Utils.findRequiredViewAsType(source, R.id.vehicle_search, "field 'vehicleSearch'", LocoAutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    VehicleDetailActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.bottomNavigationView = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.spinnerToolbar = null;
    target.toolbarTitle = null;
    target.spinnerArrow = null;
    target.spinnerLayout = null;
    target.vehicleSearch = null;
  }
}
