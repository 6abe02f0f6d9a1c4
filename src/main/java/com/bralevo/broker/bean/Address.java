package com.bralevo.broker.bean;

/**
 * Address chosen by the user (kept in memory only).
 */
public class Address {

    private String address;

    /**
     * Set only here; the class has no setter.
     */
    public Address(String address) {
        this.address = address;
    }
}
