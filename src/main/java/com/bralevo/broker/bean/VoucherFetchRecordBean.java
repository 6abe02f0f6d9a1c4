/*
 * Holds a code, a message and a list of ListBean records, all in public fields with no logic; list
 * stays null until assigned.
 */
package com.bralevo.broker.bean;

import java.util.List;

public class VoucherFetchRecordBean {

    public String code;
    public String message;
    public List<ListBean> list;

    /**
     * Static nested class, so records are created without an outer instance.
     */
    public static class ListBean {
        public String daiJinQuanBianMa;//（string）优惠券编码
        public String jiaZhangName;//（string）家长用户名

        public String lingQuShiJian;  //（string）领取时间
        public String jiHuoShiJian;  //（string）激活时间
        public double chengJiaoJinE;  //（decimal）成交金额
        public int shiYongBiaoZhi;  //（int）是否使用标志
        public String commission;
        public String phone;
    }
}
