/*
 * Stand-in for MPAndroidChart's LineChart (library not served here): takes its data and listener
 * and draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the data, unlike MPAndroidChart, which keeps and draws it.
     */
    public void setData(LineData data) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }
}
