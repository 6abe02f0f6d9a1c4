/*
 * Inflates a BrokerageLineChart and sets it up as a fixed chart that responds only to taps, with
 * an x axis running from 1 to 6 and labels taken from a list of TimeBean. setData stores the
 * labels, then either refreshes the single data set or creates it, adds headroom to the y axis and
 * selects the last point. A tap selects the tapped point instead. Either way, the chart receives
 * the entry to mark, the axis receives the label to emphasise, and an optional ISelectListener
 * receives toStringV3 and toStringV4 of the matching TimeBean. Entry x values are treated as
 * 1-based positions: the entry at x = n pairs with label index n - 1.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.bralevo.broker.bean.TimeBean;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyChartView extends RelativeLayout {

    private Context mContext;
    private BrokerageLineChart mChart;
    private XAxis mXAxis;

    /**
     * The current year as a String, captured once in init. Labels whose year equals it use
     * toStringV2; all others use toString.
     */
    private String curYear;
    private YAxis yAxisLeft;
    /**
     * Null until the first accepted setData. It is indexed by x - 1, both by the axis formatter
     * and by the tap handler.
     */
    private List<TimeBean> xLabels;

    public MyChartView(Context context) {
        super(context);
        init(context);
    }

    public MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public MyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setClipChildren(false);
        setClipToPadding(false);
        curYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        View v = View.inflate(context, R.layout.brokeragechart, this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(lp);
        // Measures and lays out the inflated content at once, during construction, before any
        // parent has measured this view.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());

        // mChart must be assigned before initLineChart, which dereferences it on its first line.
        mChart = v.findViewById(R.id.chart);

        initLineChart();
    }

    private void initLineChart() {
        // Touch stays on only so taps can select points. Dragging, every kind of scaling, zooming
        // and highlight-per-drag are switched off so the view never moves.
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(false);
        // With an empty no-data text, the chart area stays blank until setData supplies values.
        mChart.setNoDataText("");
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Turns the 1-based x into a label index. For example, tapping the entry at x = 3
                // gives p = 2, the third label. xLabels.get(p) only succeeds when x lies within
                // 1..xLabels.size().
                int p = (int) e.getX() - 1;
                mXAxis.setDrawLable(mXAxis.getFormattedLabel(p));
                mChart.setSelectEntry(e);
                if (mISelectListener != null) {
                    TimeBean timeBean = xLabels.get(p);
                    mISelectListener.select(timeBean.toStringV3(), timeBean.toStringV4());
                }
            }

            // Tapping away leaves the previous selection and the last listener callback in place.
            @Override
            public void onNothingSelected() {

            }
        });

        Description description = mChart.getDescription();
        description.setText("");
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        mXAxis = mChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setAvoidFirstLastClipping(false);
        mXAxis.setDrawAxisLine(false);
        mXAxis.setDrawGridLines(false);
        mXAxis.setCenterAxisLabels(false);
        // Pushes the x labels 32 units further from the plot, leaving room below the points for
        // the shaped labels.
        mXAxis.setYOffset(32);
        // A range fixed at 1..6 with six forced labels puts exactly one label at each integer from
        // 1 to 6, matching up to six points at x = 1..6. Points beyond 6 fall outside the visible
        // range.
        mXAxis.setAxisMaximum(6);
        mXAxis.setAxisMinimum(1);
        mXAxis.setLabelCount(6, true);
        mXAxis.setLabelShapeEnable(true);
        // The stroke and text of the shaped labels use the theme colour, and the fill uses the
        // bg_fff5ef colour resource.
        int themeColor = getContext().getResources().getColor(R.color.theme_color);
        int fillColor = getContext().getResources().getColor(R.color.bg_fff5ef);
        mXAxis.setShapeStrokeColor(themeColor);
        mXAxis.setShapeLabelColor(themeColor);
        mXAxis.setShapeFillColor(fillColor);
        mXAxis.setShapeStrokeWidth(0.5f);
        mXAxis.setShapeRoundRadius(10f);
        mXAxis.setLabelBottomPading(6f);
        mXAxis.setLabelTopPading(6f);
        mXAxis.setLabelLeftPading(10f);
        mXAxis.setLabelRightPading(10f);
        mXAxis.setEnabled(true);
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis value 1 maps to index 0. Values outside the list, or any value before data
                // arrives, yield an empty label. For example, value 6 with four labels gives index
                // 5, which is past the end, so the result is "".
                int index = (int) value - 1;
                if (xLabels == null || index < 0 || index >= xLabels.size()) {
                    return "";
                }
                TimeBean timeBean = xLabels.get(index);
                return !TextUtils.isEmpty(curYear) && TextUtils.equals(curYear, timeBean.year) ? timeBean.toStringV2() : timeBean.toString();
            }
        });

        yAxisLeft = mChart.getAxisLeft();
        yAxisLeft.setLabelCount(6, true);
        yAxisLeft.setDrawGridLines(false);
        // Both y axes stay enabled but with transparent text and no lines or grid, so they still
        // control scaling while showing nothing.
        yAxisLeft.setTextColor(Color.TRANSPARENT);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setEnabled(true);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setLabelCount(6, true);
        yAxisRight.setTextColor(Color.TRANSPARENT);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setEnabled(true);
    }

    public void setData(List<TimeBean> labels, List<Entry> values) {
        // Rejects null or empty input and any mismatch between label and value counts; the
        // previous data stays displayed. One label is required per value.
        if (labels == null || values == null || values.size() == 0 || labels.size() != values.size()) {
            return;
        }
        xLabels = labels;
        LineDataSet set1;

        //在此判断是否已经添加了数据，
        // 如果有的话直接改变数据，更新就行了
        // 没有的话，首先设置数据
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            // Reuses the existing set, so the styling from createDataSet is kept. Both notify
            // calls are needed so the data and the chart recompute their min/max values and ranges
            // from the new values.
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // First load: builds the styled set, hides per-point value text and enables
            // highlighting so taps reach onValueSelected.
            set1 = createDataSet(values);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            data.setHighlightEnabled(true);
            mChart.setData(data);
        }
        // Adds 15% headroom above the largest value and pins the bottom at 0. For example, a
        // maximum of 200 gives an axis from 0 to 230.
        float maxv = mChart.getYMax();
        yAxisLeft.setAxisMaximum(maxv + maxv * 0.15f);
        yAxisLeft.setAxisMinimum(0);
        // Preselects the last point. For example, with six values this uses label index 5 and
        // entry values.get(5), the same pairing a tap on x = 6 would produce.
        mXAxis.setDrawLable(mXAxis.getFormattedLabel(values.size() - 1));
        mChart.setSelectEntry(values.get(values.size() - 1));
        if (mISelectListener != null) {
            // Because the sizes were checked to be equal, this is the last label. A listener set
            // after setData misses this initial callback.
            TimeBean timeBean = labels.get(values.size() - 1);
            mISelectListener.select(timeBean.toStringV3(), timeBean.toStringV4());
        }

        // Redraw so the new data and the preselected marker are painted.
        mChart.invalidate();
    }


    private LineDataSet createDataSet(List<Entry> values) {
        // The empty label is never shown because the legend is disabled.
        LineDataSet set = new LineDataSet(values, "");
        //设置圆形
        set.setDrawCircles(true);
        set.setCircleRadius(2.5f);
        set.setDrawCircleHole(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setCubicIntensity(0.19f);
        set.setColor(Color.RED);
        set.setCircleColorHole(Color.WHITE);
        set.setHighlightEnabled(false);
        // No highlight indicator lines are drawn; the selection is shown only by the marker views
        // that BrokerageLineChart paints.
        set.setDrawHighlightIndicators(false);
        int color = getResources().getColor(R.color.theme_color);
        set.setCircleColor(color);
        set.setDrawFilled(true);
        set.setLineWidth(2f);
        // The gradient drawable fill is used only on API 18 and above; older versions get a solid
        // theme-colour fill.
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = getResources().getDrawable(R.drawable.chart_fill_shape);
            set.setFillDrawable(drawable);
        } else {
            set.setFillColor(color);
        }
        return set;
    }


    /**
     * Receives the selected period as the toStringV3 and toStringV4 strings of its TimeBean, on
     * every tap and after every accepted setData.
     */
    public interface ISelectListener {
        public void select(String startDate, String endDate);
    }

    public ISelectListener getISelectListener() {
        return mISelectListener;
    }

    public void setISelectListener(ISelectListener ISelectListener) {
        mISelectListener = ISelectListener;
    }

    /**
     * Null by default, in which case selection updates only the chart and the axis.
     */
    private ISelectListener mISelectListener;
}
