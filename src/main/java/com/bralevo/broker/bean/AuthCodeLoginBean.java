/*
 * Holds the four request values, set once in the constructor. There are no getters, so the values
 * can be read only through the fields, for example by field-based JSON serialization.
 */
package com.bralevo.broker.bean;

/**
 * Body of the phone-code login request.
 */
public class AuthCodeLoginBean {

    private String userName;
    private String product;
    private String phoneCode;
    private String from;

    public AuthCodeLoginBean(String userName, String product, String phoneCode, String from) {
        this.userName = userName;
        this.product = product;
        this.phoneCode = phoneCode;
        this.from = from;
    }
}
