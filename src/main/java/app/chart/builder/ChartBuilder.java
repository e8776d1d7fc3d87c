package app.chart.builder;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.THANGJING1.R;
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
        if (chart == null) return;
        int color = ContextCompat.getColor(context, "temperature_report".equals(reportType)
                ? R.color.chart_temperature : R.color.chart_fuel);
        List<LineDataSet> sets = new ArrayList<>();
        for (String label : labels) {
            LineDataSet set = new LineDataSet(map.get(label), label);
            set.setColor(color);
            sets.add(set);
        }
        chart.setData(new LineData(sets));
        chart.setOnChartValueSelectedListener(listener);
        chart.invalidate();
    }
}
