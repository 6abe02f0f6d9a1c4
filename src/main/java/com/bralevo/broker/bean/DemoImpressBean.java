/*
 * Holds a single impression string, left null until assigned.
 */
package com.bralevo.broker.bean;

public class DemoImpressBean {

    /**
     * impression : null
     */

    public String impression;
}
