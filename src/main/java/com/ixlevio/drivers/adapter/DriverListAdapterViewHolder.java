/*
 * Holds one driver row's name, number and status texts and its whole row layout, bound by id when
 * the holder is made.
 */
package com.ixlevio.drivers.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.THANGJING1.R;

/** One row of the drivers list. */
public class DriverListAdapterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.driver_name)
    public TextView driverName;
    @BindView(R.id.driver_number)
    public TextView driverNumber;
    @BindView(R.id.status)
    public TextView status;
    @BindView(R.id.driver_layout)
    public LinearLayout driverListItemLayout;

    public DriverListAdapterViewHolder(View itemView) {
        super(itemView);
        // A row missing any of these ids makes binding throw, since plain @BindView fields are
        // required.
        ButterKnife.bind(this, itemView);
    }
}
