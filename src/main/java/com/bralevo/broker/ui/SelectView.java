/*
 * A view inflated from a layout resource that is never attached to a window and is instead drawn
 * by hand onto a chart canvas at a given point. It also holds a reference to the chart it belongs
 * to.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * The mark drawn on the selected point of BrokerageLineChart: a layout measured on its own and
 * drawn above the point.
 */
public class SelectView extends FrameLayout {

    private BrokerageLineChart mChart;

    public SelectView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChart(BrokerageLineChart chart) {
        mChart = chart;
    }

    public BrokerageLineChart getChart() {
        return mChart;
    }

    /**
     * Measures at natural size, lays out at the origin, then shifts the canvas so the view's
     * bottom centre lands on (posX, posY). A 40×20 view at (100, 200), for example, covers (80,
     * 180) to (120, 200). The inner draw(canvas) is View's one-argument overload, so this method
     * does not call itself.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        int saveId = canvas.save();
        canvas.translate(posX - getWidth() / 2f, posY - getHeight());
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
