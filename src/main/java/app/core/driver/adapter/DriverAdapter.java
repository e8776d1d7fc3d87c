/*
 * Binds DriverModel items into item_driver rows, and FilterableAdapter narrows the list through
 * matches. The vehicle column is looked up in VehicleCache at bind time, so it shows the cache's
 * contents when the row is bound, not when the list was built.
 */
package app.core.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.THANGJING1.R;
import com.ixlevio.drivers.adapter.DriverListAdapterViewHolder;
import com.ixlevio.drivers.model.base.DriverModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.core.common.adapter.FilterableAdapter;
import app.driver.event.DriverResultEvent;
import app.main.fleet.data.cache.VehicleCache;

/**
 * The drivers list: name, phone and assigned vehicle; a tap posts "driver_layout_selected" with
 * the driver. A query matches a name or a phone number.
 */
public class DriverAdapter extends FilterableAdapter<DriverModel> {

    public DriverAdapter(List<DriverModel> drivers) {
        super(drivers);
    }

    @Override
    protected boolean matches(DriverModel driver, String query) {
        // The query and the names are both lowercased, so "RA" finds "Ravi". Phone numbers are
        // matched as stored against the lowered query. A null name or phone just fails its half of
        // the test.
        String q = query.toLowerCase();
        return (driver.getName() != null && driver.getName().toLowerCase().contains(q))
                || (driver.getPhoneNumber() != null && driver.getPhoneNumber().contains(q));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver, parent, false);
        return new DriverListAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only this holder type.
        DriverListAdapterViewHolder row = (DriverListAdapterViewHolder) holder;
        DriverModel driver = getItem(position);
        row.driverName.setText(driver.getName());
        row.driverNumber.setText(driver.getPhoneNumber());
        row.status.setText(vehicleText(row.itemView, driver));
        // The listener captures this position's driver; when a recycled row is bound again, a new
        // listener replaces it.
        row.driverListItemLayout.setOnClickListener(v ->
                EventBus.getDefault().post(new DriverResultEvent("driver_layout_selected", driver)));
    }

    private static String vehicleText(View view, DriverModel driver) {
        // No vehicle id gives "unassigned", an id missing from VehicleCache gives "no vehicle",
        // and otherwise the row shows the cached vehicle's number.
        if (driver.getVehicleId() == null) {
            return view.getContext().getString(R.string.unassigned);
        }
        return VehicleCache.getInstance().getItemFromId(driver.getVehicleId()) == null
                ? view.getContext().getString(R.string.no_vehicle)
                : VehicleCache.getInstance().getItemFromId(driver.getVehicleId()).getVehicleNumber();
    }
}
