package com.bralevo.broker.bean.EventBusBean;

/**
 * Posted after registration so the login screen can log in with the new account.
 */
public class RegisterObject {

    private String phone;
    /**
     * Passed along so the login screen can sign in with the new account without asking for it
     * again.
     */
    private String pwd;

    public RegisterObject(String phone, String pwd) {
        this.phone = phone;
        this.pwd = pwd;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }
}
