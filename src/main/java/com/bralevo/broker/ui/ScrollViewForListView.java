/*
 * Tracks whether the scrolled content's bottom edge is within 10 px of the visible bottom, and
 * reports this through OnBottomListener on touch events. onScrollChanged writes isBottom and
 * onTouchEvent reads it. onBottom fires when a finger lifts while near the bottom, and onUnBottom
 * fires for every other touch event.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewForListView extends ScrollView {
    private boolean isBottom = false;

    public ScrollViewForListView(Context context) {
        super(context);
    }

    public ScrollViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewForListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = this.getChildAt(0);
        // Requires a first child; the ScrollView's content is taken to be that single child.
        int d = view.getBottom();
        // view.getBottom(): ScrollView中内容的高度
        // this.getHeight():  ScrollView可见区域高度
        // this.getScrollY(): ScrollView滚动距离
        d -= (this.getHeight() + this.getScrollY());
        if (d < 10) {
            isBottom = true;
        } else {
            isBottom = false;
            // The superclass callback, and with it any registered scroll-change listener, runs
            // only while the view is away from the bottom.
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }


    /**
     * 监听滑动到底部
     */
    public interface OnBottomListener {
        /**
         * 滚动到底部
         */
        void onBottom();

        /**
         * 滚动不到底部
         */
        void onUnBottom();
    }

    OnBottomListener listener;

    public void setListener(OnBottomListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // Only ACTION_UP at the bottom yields onBottom. Down and move events, even near the
            // bottom, call onUnBottom.
            if (ev.getAction() == MotionEvent.ACTION_UP && isBottom) {
                Log.i(TAG, "onTouchEvent: scroll to  bottom and action up , list view can load more");
                listener.onBottom();
            }else {
                listener.onUnBottom();
            }
        }
        // The event still goes to ScrollView so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    private static final String TAG = "ScrollViewForListView";
}
