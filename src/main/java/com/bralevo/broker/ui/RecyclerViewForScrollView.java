package com.bralevo.broker.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView inside a ScrollView: it takes the full height of its rows and leaves scrolling
 * to the ScrollView.
 */
public class RecyclerViewForScrollView extends RecyclerView {

    public RecyclerViewForScrollView(Context context) {
        super(context);
        // With nested scrolling off, flings go to the enclosing ScrollView instead of this view.
        setNestedScrollingEnabled(false);
    }

    public RecyclerViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A very large AT_MOST height lays out all rows. The shift by 2 keeps the size out of the
        // spec's mode bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
