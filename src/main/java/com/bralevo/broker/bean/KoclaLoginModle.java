/*
 * Four private strings set only by the constructor. The class exposes no getters or setters, so
 * nothing here reads the values back.
 */
package com.bralevo.broker.bean;

/**
 * Desc:云眸登录实体类
 */

public class KoclaLoginModle {
    private String userName;
    private String from;
    private String product;
    private String terminus;

    public KoclaLoginModle(String userName, String from, String product, String terminus) {
        this.userName = userName;
        this.from = from;
        this.product = product;
        this.terminus = terminus;
    }
}
