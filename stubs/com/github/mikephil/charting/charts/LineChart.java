/*
 * Stand-in for MPAndroidChart's LineChart (library not served here): draws each series as a
 * polyline scaled to the view and tells its listener which point was picked.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private OnChartValueSelectedListener listener;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3f);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Picks the point at x of the given series, as a tap on it does. */
    public void highlightValue(float x, int dataSetIndex) {
        if (listener == null || data == null || dataSetIndex >= data.getDataSets().size()) return;
        for (Entry entry : data.getDataSets().get(dataSetIndex).getEntries()) {
            if (entry.getX() == x) {
                listener.onValueSelected(entry, new Highlight(x, dataSetIndex));
                return;
            }
        }
        listener.onNothingSelected();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float w = Math.max(maxX - minX, 1f), h = Math.max(maxY - minY, 1f);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            Entry prev = null;
            for (Entry e : set.getEntries()) {
                if (prev != null) {
                    canvas.drawLine((prev.getX() - minX) / w * getWidth(), getHeight() - (prev.getY() - minY) / h * getHeight(),
                            (e.getX() - minX) / w * getWidth(), getHeight() - (e.getY() - minY) / h * getHeight(), paint);
                }
                prev = e;
            }
        }
    }
}
