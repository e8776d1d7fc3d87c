/*
 * A holder whose bitmap is fixed at construction and read back through getBitmap.
 */
package app.databinding.vehicle.marker.icon;

import android.graphics.Bitmap;

/** The picture of a vehicle's map marker. */
public class MarkerIcon {
    private final Bitmap bitmap;

    public MarkerIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
