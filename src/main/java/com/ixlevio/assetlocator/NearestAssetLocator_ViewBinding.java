/*
 * Looks up six views under a root view and stores them in fields of a NearestAssetLocator, then
 * clears them on unbind. The constructor does every lookup at once, so the target's fields are
 * ready as soon as it returns. Unbind works once per binding and drops both the binding's
 * reference and every bound field.
 */
package com.ixlevio.assetlocator;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NearestAssetLocator_ViewBinding implements Unbinder {
  public NearestAssetLocator target;

  public NearestAssetLocator_ViewBinding(NearestAssetLocator target, View source) {
    this.target = target;

    target.rvNearestVehicles = Utils.findRequiredViewAsType(source, R.id.rv_vehicles, "field 'rvNearestVehicles'", RecyclerView.class);
    target.editLocationParent = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocationParent'", LinearLayout.class);
    target.searchLocation = Utils.findRequiredViewAsType(source, R.id.search_location, "field 'searchLocation'", TextView.class);
    target.recenter = Utils.findRequiredViewAsType(source, R.id.recenter, "field 'recenter'", FloatingActionButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Unlike the lookups above, this one does no type cast, so noLocationFound receives whatever
    // View carries this id.
    target.noLocationFound = Utils.findRequiredView(source, R.id.no_location_found, "field 'noLocationFound'");
  }

  @Override
  public void unbind() {
    NearestAssetLocator target = this.target;
    // A second call finds the reference already cleared and fails here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNearestVehicles = null;
    target.editLocationParent = null;
    target.searchLocation = null;
    target.recenter = null;
    target.progressBar = null;
    target.noLocationFound = null;
  }
}
