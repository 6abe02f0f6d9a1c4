/*
 * Lists the field sets a time picker can show, from the full date and time down to year and month.
 */
package com.bralevo.broker.widget.pickerview;

/**
 * 选中时间的控制类型
 */
public class TimePickerType {
    /**
     * Each constant picks which wheels appear; ALL shows every field.
     */
    public enum Type {
        /**
         * 显示所有时间
         */
        ALL,
        /**
         * 显示年月日
         */
        YEAR_MONTH_DAY,
        /**
         * 显示时分
         */
        HOURS_MINS,
        /**
         * 显示月日时分
         */
        MONTH_DAY_HOUR_MIN,
        /**
         * 显示年月
         */
        YEAR_MONTH
    }
}
