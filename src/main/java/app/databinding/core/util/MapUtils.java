/*
 * setupToggle's click flips the map type, redraws the button through initToggle and logs an
 * analytics event naming the screen. decodePolyline turns an encoded route string into LatLng
 * points.
 */
package app.databinding.core.util;

import android.widget.ImageView;

import com.THANGJING1.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.common.analytics.ScreenTracker;
import app.databinding.core.map.MapController;

/** The map type toggle button and decoding of encoded route polylines. */
public class MapUtils {

    /** The button shows the map type a click switches to. */
    public void initToggle(ImageView button, MapController controller) {
        button.setImageResource(controller.isSatellite() ? R.drawable.ic_map_normal : R.drawable.ic_map_satellite);
    }

    public void setupToggle(ImageView button, MapController controller, String screenName) {
        button.setOnClickListener(v -> {
            controller.toggleMapType();
            // This runs after the flip so the icon shows the next switch, e.g. in satellite it
            // shows the normal icon.
            initToggle(button, controller);
            ScreenTracker.trackEventWithProperties("Map_Type_Toggle",
                    Collections.singletonMap("screen", screenName), ScreenTracker.Type.FIREBASE);
        });
    }

    /** Decodes the encoded polyline format (5 decimal places, zig-zag varints of 5 bits). */
    public List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        // lat and lng accumulate across points, because each point stores only its difference from
        // the previous one.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    // Each character minus 63 is a 6-bit chunk: the low five bits are data, and
                    // bit 0x20 says another chunk follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // An odd result is negative: 3 gives ~1, which is -2, while 4 gives 2.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Dividing by 1e5 restores five decimal places, e.g. 3850000 becomes 38.5.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
