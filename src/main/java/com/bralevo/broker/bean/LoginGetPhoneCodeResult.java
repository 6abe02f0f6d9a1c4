/*
 * Holds two codes returned together, an image code and a phone code, as strings with plain getters
 * and setters and no checks.
 */
package com.bralevo.broker.bean;

public class LoginGetPhoneCodeResult {

    private String imageCode;
    private String phoneCode;

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
