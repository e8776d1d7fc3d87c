/*
 * Shows a list of drivers with one radio button per row and tracks the selected driver by id.
 * onBindViewHolder checks a row's radio button when that driver's unique id, parsed as a long,
 * equals selectedDriverId. A tap on a row or its button replaces that id, posts it in a
 * "driver_name_selected" event on the default EventBus, and redraws the list so only the matching
 * row stays checked.
 */
package com.ixlevio.drivers.driverlist.adapter;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoRadioButton;
import com.ixlevio.drivers.model.base.DriverModel;

import java.util.List;

import app.databinding.common.list.BaseListAdapter;
import app.main.common.base.FooterItem;
import app.databinding.common.holder.BaseViewHolder;
import app.driver.event.DriverResultEvent;

import org.greenrobot.eventbus.EventBus;

public class DriverNameListAdapter extends BaseListAdapter<DriverModel> {
    /**
     * Starts as the id passed to the constructor and changes on each row click; it is compared
     * with every row's parsed unique id during binding.
     */
    private long selectedDriverId;

    public DriverNameListAdapter(long driverId, List<DriverModel> models) {
        super(models);
        this.selectedDriverId = driverId;
    }

    public void updateDrivers(List<DriverModel> drivers) {
        setItems(drivers);
    }

    @Override
    public Pair<FooterItem<DriverModel>, Boolean> getFooterPair() {
        return null;
    }

    @Override
    public BaseViewHolder<DriverModel> createViewHolder(View itemView, int viewType) {
        return new DriverNameListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<DriverModel> holder, int position) {
        // Unique ids must be numeric, or Long.parseLong throws. For example, with selectedDriverId
        // 7, a row whose id is "7" is checked and a row whose id is "12" is unchecked.
        if (holder instanceof DriverNameListViewHolder) {
            ((DriverNameListViewHolder) holder).radioButton.
                    setChecked(selectedDriverId == Long.parseLong(getItems().get(position).getUniqueId()));
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_name_radio_button;
    }

    public class DriverNameListViewHolder extends BaseViewHolder<DriverModel>
            implements View.OnClickListener {
        @BindView(com.THANGJING1.R.id.radio_button)
        LocoRadioButton radioButton;
        @BindView(R.id.text)
        TextView name;
        public DriverNameListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(DriverModel model) {
            this.name.setText(model.getName());
        }

        @Override
        public void setListeners() {
            // The row and its radio button share one listener, so tapping either selects the same
            // driver.
            itemView.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is returned when the holder is not bound to an adapter position, and
            // indexing the item list with it would fail.
            if (position != RecyclerView.NO_POSITION) {
                selectedDriverId = Long.parseLong(getItems().get(position).getUniqueId());
                EventBus.getDefault().post(new DriverResultEvent("driver_name_selected",
                        selectedDriverId));
                // All rows are rebound so the previously checked button is cleared and the new one
                // is checked.
                notifyDataSetChanged();
            }
        }
    }
}
