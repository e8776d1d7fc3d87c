/*
 * Six fixed kinds map ids to drawables. The current kind is static, so it is shared by every
 * factory. create decodes a new bitmap on each call, falling back to the current kind for ids that
 * are not listed.
 */
package app.databinding.vehicle.marker.icon;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.THANGJING1.R;

import java.util.Arrays;
import java.util.List;

import app.main.feature.vehicleicon.model.VehicleIconUiData;

/**
 * The vehicle icon kinds and their marker pictures. The current icon is the fleet's icon, used for
 * vehicles that have no kind of their own (kind 0).
 */
public class MarkerIconFactory {
    private static final List<VehicleIconUiData> ICONS = Arrays.asList(
            new VehicleIconUiData(1, "car", R.drawable.ic_vehicle_car),
            new VehicleIconUiData(2, "truck", R.drawable.ic_vehicle_truck),
            new VehicleIconUiData(3, "bus", R.drawable.ic_vehicle_bus),
            new VehicleIconUiData(4, "bike", R.drawable.ic_vehicle_bike),
            new VehicleIconUiData(5, "tractor", R.drawable.ic_vehicle_tractor),
            new VehicleIconUiData(6, "tanker", R.drawable.ic_vehicle_tanker));
    private static int currentIcon = 1;

    private final Context context;

    public MarkerIconFactory(Context context) {
        this.context = context;
    }

    public List<VehicleIconUiData> getIcons() {
        // Returns the shared list itself; being from Arrays.asList, it allows set but not add or
        // remove.
        return ICONS;
    }

    /** Unknown ids give the current icon. */
    public VehicleIconUiData getIconById(int id) {
        for (VehicleIconUiData icon : ICONS) {
            if (icon.getId() == id) return icon;
        }
        // An unknown id retries with the current icon, and if that id is unknown too the first
        // kind is used. For example, id 0 with current 9 calls getIconById(9), which returns
        // ICONS.get(0), so recursion stops after one step.
        return id == currentIcon ? ICONS.get(0) : getIconById(currentIcon);
    }

    public int getCurrentIcon() {
        return currentIcon;
    }

    public void setCurrentIcon(int id) {
        // Any int is accepted, and an unlisted one makes lookups fall back to the first kind.
        currentIcon = id;
    }

    /** An expired vehicle gets the expired marker whatever its kind. */
    public MarkerIcon create(int iconKindId, boolean expired) {
        int res = expired ? R.drawable.ic_vehicle_expired : getIconById(iconKindId).getIconRes();
        return new MarkerIcon(BitmapFactory.decodeResource(context.getResources(), res));
    }
}
