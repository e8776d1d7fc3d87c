/*
 * Binds ETA's five view fields to views looked up by id in a source view, and sets them back to
 * null on unbind.
 */
package com.ixlevio.vehicle1.eta;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.THANGJING1.R;

import butterknife.internal.Utils;

public class ETA_ViewBinding implements Unbinder {
  public ETA target;

  public ETA_ViewBinding(ETA target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails with an error naming the quoted field.
    target.changeLocation = Utils.findRequiredViewAsType(source, R.id.change_location, "field 'changeLocation'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mapToggleButton = Utils.findRequiredViewAsType(source, R.id.button_map_view, "field 'mapToggleButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ETA target = this.target;
    // target being null means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views.
    target.changeLocation = null;
    target.destination = null;
    target.distance = null;
    target.time = null;
    target.mapToggleButton = null;
  }
}
