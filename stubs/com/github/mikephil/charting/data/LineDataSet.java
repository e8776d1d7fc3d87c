/* Stand-in for MPAndroidChart's LineDataSet (library not served here): a labelled series. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    /**
     * Stored only; MPAndroidChart returns it from getLabel.
     */
    private final String label;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }
}
