/*
 * Holds a year and a month as strings and formats them four ways.
 */
package com.bralevo.broker.bean;

public class TimeBean {

    public TimeBean(String year, String month) {
        this.year = year;
        this.month = month;
    }

    public String year;
    public String month;

    /**
     * For year A and month B the four methods give A.B, B月, A-B and A年B月, with no padding or
     * checks.
     */
    @Override
    public String toString() {
        return year + "." + month;
    }

    public String toStringV2() {
        return month + "月";
    }

    public String toStringV3() {
        return year + "-" + month;
    }

    public String toStringV4() {
        return year + "年" + month + "月";
    }
}
