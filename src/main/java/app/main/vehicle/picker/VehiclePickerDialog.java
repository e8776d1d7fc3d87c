/*
 * Builds a single-choice AlertDialog from the cached vehicles. It keeps two parallel lists, so row
 * index which maps to the id at the same index. A tap dismisses the dialog before calling the
 * listener, and the builder's show() returns the open dialog to the caller.
 */
package app.main.vehicle.picker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.THANGJING1.R;

import java.util.ArrayList;
import java.util.List;

import app.core.reports.model.VehicleInfo;
import app.main.fleet.data.cache.VehicleCache;

/**
 * Lists the cached vehicles with the current one checked; a pick closes the list and hands the
 * vehicle id on. With withRemove, a first row "remove from vehicle" hands on -1.
 */
public final class VehiclePickerDialog {

    public interface Listener {
        void onVehiclePicked(Long vehicleId);
    }

    private VehiclePickerDialog() {
    }

    public static AlertDialog show(Context context, Long currentId, boolean withRemove, Listener listener) {
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The -1 row goes first, so with withRemove every vehicle row shifts down by one: the k-th
        // vehicle sits at index k+1.
        if (withRemove) {
            ids.add(-1L);
            names.add(context.getString(R.string.remove_from_vehicle));
        }
        for (VehicleInfo vehicle : VehicleCache.getInstance().getItems()) {
            ids.add(vehicle.getUniqueId());
            names.add(vehicle.getVehicleNumber());
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.select_vehicle)
                .setSingleChoiceItems(names.toArray(new String[0]), ids.indexOf(currentId), (dialog, which) -> {
                    dialog.dismiss();
                    listener.onVehiclePicked(ids.get(which));
                })
                .show();
    }
}
