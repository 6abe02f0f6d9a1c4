/*
 * One month's entry: a date string and that month's commission income as a double.
 */
package com.bralevo.broker.bean;

/**
 * 老师的月详情的实体类
 */
public class BrokerageMonthRecordBean {

    public String date;
    public double commissionIncome;
}
