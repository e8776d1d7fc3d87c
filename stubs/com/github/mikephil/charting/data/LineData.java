/* Stand-in for MPAndroidChart's LineData (library not served here): the series of a line chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    /**
     * Skips MPAndroidChart's min and max calculation over the sets.
     */
    public LineData(List<? extends LineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
