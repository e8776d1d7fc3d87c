/*
 * Turns a map of entries keyed by label into a LineData with one LineDataSet per label, attaches
 * the selection listener and redraws. The labels list decides which series appear and in what
 * order; map keys not in it are left out.
 */
package app.chart.builder;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Fills a line chart with one data set per label, in the order of the labels. */
public class ChartBuilder {

    public void useChart(Context context, String reportType, LineChart chart, Map<String, List<Entry>> map,
                         ArrayList<String> labels, OnChartValueSelectedListener listener) {
        // A missing chart makes the call a no-op.
        if (chart == null) return;
        List<LineDataSet> sets = new ArrayList<>();
        for (String label : labels) {
            sets.add(new LineDataSet(map.get(label), label));
        }
        // setData replaces any earlier data, and invalidate makes the chart redraw with it.
        chart.setData(new LineData(sets));
        chart.setOnChartValueSelectedListener(listener);
        chart.invalidate();
    }
}
