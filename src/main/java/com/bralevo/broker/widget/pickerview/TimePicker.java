package com.bralevo.broker.widget.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月日滚轮选择（内含一个滚轮样式的DatePicker）
 */
public class TimePicker extends FrameLayout {

    private DatePicker mDatePicker;

    public TimePicker(Context context) {
        super(context);
        init(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mDatePicker = new DatePicker(context);
        mDatePicker.setCalendarViewShown(false);
        mDatePicker.setSpinnersShown(true);
        addView(mDatePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 选中的日期（当天0点） */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        // clear() empties every field, so the result is local midnight with zero milliseconds
        // instead of carrying the current time of day.
        c.clear();
        // getMonth() is 0-based like Calendar's, so it goes in unchanged.
        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return c.getTime();
    }
}
