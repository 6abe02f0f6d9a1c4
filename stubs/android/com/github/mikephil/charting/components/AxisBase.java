// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its range, its forced label count and the formatter that names each label. */
public class AxisBase {
    protected boolean enabled = true;
    protected float min;
    protected float max;
    protected int labelCount = 6;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected int textColor;
    protected IAxisValueFormatter formatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisMaximum(float max) {
        this.max = max;
    }

    public void setAxisMinimum(float min) {
        this.min = min;
    }

    public float getAxisMaximum() {
        return max;
    }

    public float getAxisMinimum() {
        return min;
    }

    public void setLabelCount(int count, boolean force) {
        // The force flag is ignored here, and the count is not clamped to 2..25 as MPAndroidChart
        // does.
        this.labelCount = count;
    }

    public void setDrawAxisLine(boolean draw) {
        this.drawAxisLine = draw;
    }

    public void setDrawGridLines(boolean draw) {
        this.drawGridLines = draw;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The value of the index-th label: the labels are spread evenly from min to max. */
    public float getEntry(int index) {
        return labelCount <= 1 ? min : min + (max - min) * index / (labelCount - 1);
    }

    /** The formatter's text for the index-th label. */
    public String getFormattedLabel(int index) {
        float value = getEntry(index);
        return formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value, this);
    }
}
