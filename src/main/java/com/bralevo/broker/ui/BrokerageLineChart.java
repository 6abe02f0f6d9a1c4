/*
 * Extends the line chart so that, after normal drawing, a layer of inflated views is painted over
 * each point of the first data set. Each point gets a value label formatted to two decimals. The
 * point equal to selectEntry gets a SelectView marker instead, and its label is drawn after the
 * loop in the selected layout. selectEntry is set from outside, as MyChartView does on tap and
 * after loading data, and only affects what the next onDraw paints.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.bralevo.shop.mobile.broker.R;

import java.text.DecimalFormat;
import java.util.List;

public class BrokerageLineChart extends LineChart {

    private static final String TAG = "BrokerageLineChart";

    public BrokerageLineChart(Context context) {
        super(context);
    }

    public BrokerageLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrokerageLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay is drawn after super.onDraw so the markers and labels sit above the line,
        // fill and axes.
        drawCross(canvas);
    }

    /**
     * Compared against every point with equalTo on each draw. When null, every point gets an
     * unselected label and no marker.
     */
    Entry selectEntry;

    Highlight selectHigh;

    public Entry getSelectEntry() {
        return selectEntry;
    }

    public void setSelectEntry(Entry selectEntry) {
        this.selectEntry = selectEntry;
    }

    public Highlight getSelectHigh() {
        return selectHigh;
    }

    public void setSelectHigh(Highlight selectHigh) {
        this.selectHigh = selectHigh;
    }

    private void drawCross(Canvas canvas) {
        // Without any data set there is nothing to decorate, and getDataSetByIndex(0) below would
        // have no set to return.
        if (getData() == null || getData().getDataSetCount() <= 0) {
            Log.i(TAG, "No Data to Draw");
            return;
        }

        LineData lineData = getLineData();


        // Only the first data set is decorated, and the cast requires it to be a LineDataSet.
        LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(0);
        if (lineDataSet != null) {
            List<Entry> data = lineDataSet.getValues();
            DecimalFormat df = new DecimalFormat("0.00");
            // -1 means no match. If several entries equal selectEntry, each overwrites this index,
            // so the last match gets the selected label.
            int selectedIndex = -1;
            for (int index = 0; index < data.size(); index++) {
                Entry e = data.get(index);
                // Converts the entry's data coordinates to screen pixels with the left axis
                // transformer, so views are placed exactly on the plotted points.
                MPPointD position = getPixelForValues(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
                final float positionY = (float) position.y;
                final float positionX = (float) position.x;

                if (selectEntry == null) {
                    drawNode(canvas, positionX, positionY, df.format(e.getY()), false);
                } else if (e.equalTo(selectEntry)) {
                    selectedIndex = index;
                    drawSelect(canvas, positionX, positionY);
                } else {
                    drawNode(canvas, positionX, positionY, df.format(e.getY()), false);
                }

            }
            // Drawing the selected label last paints it over any neighbouring labels it overlaps.
            // For example, with six points and the sixth selected, the loop draws five labels and
            // one marker, and this step adds the sixth label on top.
            if (selectedIndex != -1) {
                Entry e = data.get(selectedIndex);
                MPPointD position = getPixelForValues(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
                final float positionY = (float) position.y;
                final float positionX = (float) position.x;
                drawNode(canvas, positionX, positionY, df.format(e.getY()), true);
            }
        }
    }

    /**
     * A new SelectView is inflated on every call, so this runs once per frame while a point is
     * selected.
     */
    private void drawSelect(Canvas canvas, float posX, float posY) {
        final SelectView selectView;

        selectView = new SelectView(getContext(), R.layout.select_view);
        selectView.setChart(this);
        selectView.draw(canvas, posX, posY);

    }

    /**
     * A new ValueView is inflated per point per frame. isSelected chooses both the layout and the
     * argument passed to refreshContent.
     */
    private void drawNode(Canvas canvas, float posX, float posY, String value, boolean isSelected) {

        final ValueView customView;


        customView = new ValueView(getContext(), isSelected ? R.layout.value_select_layout : R.layout.value_unselect_layout);
        customView.setChart(this);
        customView.refreshContent(value, isSelected);
        customView.draw(canvas, posX, posY);

    }

}
