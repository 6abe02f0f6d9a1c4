// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;

/**
 * A line chart that maps values to pixels linearly between the axes' minimum and maximum, draws
 * the first data set as a polyline and, on a tap, selects the entry nearest to the tapped x.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;
    /**
     * This is empty unless set, so a chart without data draws a blank string, while MPAndroidChart
     * shows a default no-data message.
     */
    private String noDataText = "";
    private OnChartValueSelectedListener listener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * This and the next seven setters ignore their argument, because the stub has no dragging,
     * scaling or zooming; only setTouchEnabled changes touch handling.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public float getYMax() {
        return data == null ? 0 : data.getYMax();
    }

    /** The pixel of a value, linear between the axes' ranges within the view's padding. */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        YAxis yAxis = axis == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Both ranges come only from setAxisMinimum and setAxisMaximum, which default to 0, so
        // unset axes put every point at the left or bottom edge; MPAndroidChart computes the range
        // from the data instead.
        float xRange = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        float yRange = yAxis.getAxisMaximum() - yAxis.getAxisMinimum();
        double px = getPaddingLeft() + (xRange == 0 ? 0 : (x - xAxis.getAxisMinimum()) / xRange * w);
        double py = getPaddingTop() + h - (yRange == 0 ? 0 : (y - yAxis.getAxisMinimum()) / yRange * h);
        return new MPPointD(px, py);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Only the first data set is drawn, as a bare polyline with no axes, grid, labels, legend
        // or description.
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
        paint.setColor(set.getColor());
        MPPointD last = null;
        for (Entry e : set.getValues()) {
            MPPointD p = getPixelForValues(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
            if (last != null) {
                canvas.drawLine((float) last.x, (float) last.y, (float) p.x, (float) p.y, paint);
            }
            last = p;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSetCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            double best = Double.MAX_VALUE;
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(0)).getValues()) {
                double d = Math.abs(getPixelForValues(e.getX(), e.getY(), YAxis.AxisDependency.LEFT).x - event.getX());
                if (d < best) {
                    best = d;
                    nearest = e;
                }
            }
            if (listener != null && nearest != null) {
                listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY()));
            }
            invalidate();
        }
        return true;
    }
}
