/*
 * Stand-in for play-services-maps' GoogleMap (the real one is driven by Google Play services and
 * renders nothing under Robolectric): it keeps the map type.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap() {
    }

    /**
     * The options are dropped, while a real marker keeps them.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options.getPoints());
    }

    /**
     * The real clear removes all markers and polylines; this does nothing.
     */
    public void clear() {
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }
}
