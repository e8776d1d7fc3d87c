/*
 * Maps a list of sensor readings to one chart series of Entry points, choosing temperature or fuel
 * by the report type string.
 */
package app.reports.asset.util;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.reports.asset.data.AssetReportRecord;

/** Turns report readings into chart series. */
public class AssetReportUtil {

    /**
     * One series named after the report type; each reading's x is its row in the list, so a picked
     * point leads back to its row. With skipMissing, readings without a value make no point.
     * A null list gives null.
     */
    public Map<String, List<Entry>> getReportMapEntriesGraph(String reportType, List<AssetReportRecord> list, boolean skipMissing) {
        if (list == null) return null;
        // Any report type other than "temperature_report" reads fuelLevel, so an unknown type is
        // charted as fuel.
        boolean temperature = "temperature_report".equals(reportType);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AssetReportRecord record = list.get(i);
            // A null record counts as a missing value. Example: values 10.0, null and 30.0 give
            // points (0,10) and (2,30) with skipMissing, or (0,10), (1,0) and (2,30) without it.
            Double value = record == null ? null : temperature ? record.temperature : record.fuelLevel;
            if (value == null) {
                if (skipMissing) continue;
                value = 0.0;
            }
            entries.add(new Entry(i, value.floatValue()));
        }
        Map<String, List<Entry>> map = new LinkedHashMap<>();
        map.put(temperature ? "Temperature (\u00b0C)" : "Fuel (%)", entries);
        return map;
    }
}
