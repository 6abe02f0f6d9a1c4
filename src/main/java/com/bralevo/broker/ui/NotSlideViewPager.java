package com.bralevo.broker.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only when told to (setCurrentItem), never by a swipe.
 */
public class NotSlideViewPager extends ViewPager {

    public NotSlideViewPager(Context context) {
        super(context);
    }

    public NotSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views still get their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ignores touches, so a swipe never pages.
        return false;
    }
}
