/*
 * Body for ApiService.koclaLogin; it has no constructor, so callers fill the public fields.
 */
package com.bralevo.broker.mvp.request;

public class KoclaLoginRequest {
    public String from;

    public String phone;
    public String pwd;
}
