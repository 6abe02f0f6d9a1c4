/*
 * Public-field holder for three strings: haoYouBiaoZhi, phone and yongHuId.
 */
package com.bralevo.broker.communication_module.bean;

public class UserInfo_searched {

    public String haoYouBiaoZhi;
    public String phone;
    public String yongHuId;
}
