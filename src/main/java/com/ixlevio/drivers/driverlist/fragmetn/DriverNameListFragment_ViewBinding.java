/*
 * Attaches the driver list fragment's recycler view and continue button to its fields and detaches
 * them. The constructor finds both views in the fragment's root view. unbind nulls the fields and
 * drops the fragment reference.
 */
package com.ixlevio.drivers.driverlist.fragmetn;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.THANGJING1.R;

public class DriverNameListFragment_ViewBinding implements Unbinder {
  private DriverNameListFragment target;

  public DriverNameListFragment_ViewBinding(DriverNameListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    DriverNameListFragment target = this.target;
    // Once the reference is cleared below, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.button = null;
  }
}
