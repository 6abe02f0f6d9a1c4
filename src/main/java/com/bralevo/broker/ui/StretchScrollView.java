/*
 * A ScrollView subclass that adds no behaviour and has only the constructor used for XML
 * inflation.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the bind-card form.
 */
public class StretchScrollView extends ScrollView {

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
