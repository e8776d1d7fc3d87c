/*
 * Binds DriversFragmentController's list layout, recycler and add button by id after the
 * SwipeRefreshBaseViewHolder binding has run on the same source view. unbind clears these three
 * fields before handing off to the base unbind, and a second call throws.
 */
package com.ixlevio.drivers.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder_ViewBinding;

import butterknife.internal.Utils;

public class DriversFragmentController_ViewBinding extends SwipeRefreshBaseViewHolder_ViewBinding {
    public DriversFragmentController target;

    public DriversFragmentController_ViewBinding(DriversFragmentController target, View source) {
        // The base binding runs first, so the inherited fields are set before the three fields of
        // this class are looked up.
        super(target, source);

        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.driverRecycler = Utils.findRequiredViewAsType(source, R.id.driver_recycler, "field 'driverRecycler'", RecyclerView.class);
        target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab_button, "field 'fabButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        DriversFragmentController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.driverRecycler = null;
        target.fabButton = null;

        // The base class's fields are released last, after this class has dropped its own
        // references.
        super.unbind();
    }
}
