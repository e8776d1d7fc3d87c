/* Stand-in for play-services-maps' Polyline (the real one wraps a Google Play services object). */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * These three setters drop their values; the real ones restyle the drawn line.
     */
    public void setColor(int color) {
    }

    public void setWidth(float width) {
    }

    public void setZIndex(float zIndex) {
    }
}
