/*
 * Connects a DriverListAdapterViewHolder to its row layout through ButterKnife: the constructor
 * looks up four views by id in the given source view and stores them in the holder's fields.
 * unbind clears those fields again and can succeed only once per binding.
 */
package com.ixlevio.drivers.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.THANGJING1.R;

import butterknife.internal.Utils;

public final class DriverListAdapterViewHolder_ViewBinding implements Unbinder {
    public DriverListAdapterViewHolder target;

    public DriverListAdapterViewHolder_ViewBinding(DriverListAdapterViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the row layout or the view there is
        // not of the requested class.
        target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
        target.driverNumber = Utils.findRequiredViewAsType(source, R.id.driver_number, "field 'driverNumber'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.driverListItemLayout = Utils.findRequiredViewAsType(source, R.id.driver_layout, "field 'driverListItemLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DriverListAdapterViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.driverName = null;
        target.driverNumber = null;
        target.status = null;
        target.driverListItemLayout = null;
    }
}
