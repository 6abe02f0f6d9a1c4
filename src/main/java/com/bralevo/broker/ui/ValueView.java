package com.bralevo.broker.ui;

import android.content.Context;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

/**
 * The value label drawn above a point of BrokerageLineChart (value_select_layout for the selected
 * point, value_unselect_layout for the others).
 */
public class ValueView extends SelectView {

    private final TextView mValue;

    public ValueView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain chart_value_text, or refreshContent fails.
        mValue = (TextView) findViewById(R.id.chart_value_text);
    }

    public void refreshContent(String value, boolean isSelected) {
        mValue.setText(value);
        // The selected state lets state-dependent drawables in the layout style the chosen point.
        mValue.setSelected(isSelected);
    }
}
