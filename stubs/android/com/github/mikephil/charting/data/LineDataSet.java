// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The entries of one line; the drawing options are kept but not used. */
public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private List<Entry> values;
    private final String label;
    private int color;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Like every drawing setter below, this one has an empty body here, whereas MPAndroidChart
     * stores the option and applies it when it draws the line.
     */
    public void setDrawCircles(boolean draw) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawCircleHole(boolean draw) {
    }

    public void setMode(Mode mode) {
    }

    public void setCubicIntensity(float intensity) {
    }

    public void setCircleColorHole(int color) {
    }

    public void setCircleColor(int color) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setDrawHighlightIndicators(boolean draw) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setLineWidth(float width) {
    }

    public void setFillDrawable(Drawable drawable) {
    }

    public void setFillColor(int color) {
    }
}
