/*
 * Holds an int and a String in public fields, with no methods.
 */
package com.bralevo.broker.bean;

public class TranscationFilterConditionBean {
    public int caoZuoLeiXing;
    public String caoZuoLeiXingStr;
}
