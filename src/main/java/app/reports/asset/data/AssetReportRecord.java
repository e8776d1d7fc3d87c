/*
 * A plain holder of nullable fields; a null fuelLevel or temperature is a missing reading, which
 * AssetReportUtil skips or draws as zero.
 */
package app.reports.asset.data;

/** One reading of a fuel or temperature sensor, with where and when it was received. */
public class AssetReportRecord {
    public Location location;
    public Double fuelLevel;
    public Double temperature;

    public static class Location {
        public String address;
        public Long receivedTs;
    }
}
