/*
 * Wraps one GoogleMap together with a Context used for resources. Markers come from a drawable
 * resource or a ready bitmap. drawRoute adds grey lines, and highlightRoute can restyle them
 * later. The map type flips between normal and satellite.
 */
package app.databinding.core.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.THANGJING1.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/** Draws markers and routes on one map and switches its map type. */
public class MapController {
    private final GoogleMap map;
    private final Context context;

    public MapController(GoogleMap map, Context context) {
        this.map = map;
        this.context = context;
    }

    public void addMarker(LatLng position, int drawableRes) {
        // The resource is decoded again on every call, and no bitmap is kept between markers.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
    }

    public void showVehicleMarker(LatLng position, Bitmap icon) {
        map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(icon)));
    }

    /**
     * Returns the Polyline so the caller can keep it and later pass it to highlightRoute.
     */
    public Polyline drawRoute(List<LatLng> points) {
        return map.addPolyline(new PolylineOptions().addAll(points)
                .color(ContextCompat.getColor(context, R.color.route_grey)).width(8f));
    }

    /** Draws the route above other shapes, wider and in the route colour. */
    public void highlightRoute(Polyline route) {
        route.setColor(ContextCompat.getColor(context, R.color.route_blue));
        route.setWidth(12f);
        // A z-index of 1 puts this route above polylines left at the default of 0, such as the
        // other routes from drawRoute.
        route.setZIndex(1f);
    }

    public boolean isSatellite() {
        return map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE;
    }

    public void toggleMapType() {
        // Satellite goes back to normal, and any other type, e.g. terrain or hybrid, switches to
        // satellite.
        map.setMapType(isSatellite() ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE);
    }
}
