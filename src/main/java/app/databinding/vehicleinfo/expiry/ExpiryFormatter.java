/*
 * Static helpers that look vehicles up in VehicleCache by id or format a given vehicle's expiry
 * with string resources. An uncached vehicle gives null or false rather than failing.
 */
package app.databinding.vehicleinfo.expiry;

import com.ixlevio.landing.vehiclefragment.model.Location;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import app.main.fleet.data.cache.VehicleCache;

/** A cached vehicle's expiry state and last location. */
public final class ExpiryFormatter {
    private ExpiryFormatter() {
    }

    /** Null when the vehicle is not cached or has no location. */
    public static Location getLastLocation(Long vehicleId) {
        Vehicle vehicle = VehicleCache.getInstance().getItemFromId(vehicleId);
        return vehicle == null ? null : vehicle.getLocation();
    }

    /** "Expired on" or "Expires on" with the expiry date, or the bare state when the date is unknown. */
    public static String format(Vehicle vehicle, android.content.res.Resources resources) {
        if (vehicle.getExpiryDate() == null) {
            return resources.getString(vehicle.isExpired() ? com.THANGJING1.R.string.expired_text : com.THANGJING1.R.string.expiring_text);
        }
        // The expiry date is in seconds, so multiplying by 1000 gives the milliseconds Date
        // expects, e.g. 90 becomes 90000. The English locale keeps month names English on any
        // device.
        String date = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH)
                .format(new java.util.Date(vehicle.getExpiryDate() * 1000));
        return resources.getString(vehicle.isExpired() ? com.THANGJING1.R.string.expired_on : com.THANGJING1.R.string.expires_on, date);
    }

    public static boolean getExpiry(Long vehicleId) {
        Vehicle vehicle = VehicleCache.getInstance().getItemFromId(vehicleId);
        // An uncached vehicle counts as not expired.
        return vehicle != null && vehicle.isExpired();
    }
}
