/*
 * Holds a reply made of a code, a message and a list of entries. Each entry is six plain string
 * fields, with no parsing or checks.
 */
package com.bralevo.broker.bean;

import java.util.List;

public class BindVoucherBean {

    /**
     * code :
     * message :
     * list : []
     */
    public String code;
    public String message;
    public List<ListBean> list;

    public static class ListBean {

        public String daiJinQuanBianMa;
        public String id;
        public String comCode;
        public String jieZhiShiJian;
        public String qiShiShiJian;
        public String youXiaoYueShu;
    }
}
