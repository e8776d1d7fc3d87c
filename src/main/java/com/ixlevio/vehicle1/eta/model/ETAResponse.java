/*
 * Data holder filled from the backend answer; it has no setters or constructor, so the shown code
 * never sets its fields itself.
 */
package com.ixlevio.vehicle1.eta.model;

/** The backend's route from a vehicle to a place: encoded polyline, distance and ETA in seconds. */
public class ETAResponse {
    private String polylinePoints;
    private Long eta;
    private Distance distance;

    public String getPolylinePoints() {
        return polylinePoints;
    }

    public Long getEta() {
        return eta;
    }

    public Distance getDistance() {
        return distance;
    }

    public static class Distance {
        private double value;
        private String unit;

        /**
         * Joins value and unit with one space, e.g. 12.5 and "km" give "12.5 km"; an unset unit
         * prints as "null".
         */
        public String getValueWithUnit() {
            return value + " " + unit;
        }
    }
}
