/* Stand-in for play-services-maps' Marker (the real one wraps a Google Play services object). */
package com.google.android.gms.maps.model;

/**
 * Empty: no position, title or remove, as the real Marker has.
 */
public final class Marker {
}
