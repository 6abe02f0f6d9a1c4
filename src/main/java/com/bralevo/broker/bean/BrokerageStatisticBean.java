/*
 * Holds a commission statistics reply: a code, a message, and a data block with totals and entry
 * lists.
 */
package com.bralevo.broker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Desc:佣金统计页面的实体类
 */

public class BrokerageStatisticBean {

    public int code;
    public String msg;
    public DataBean data;

    /**
     * This block and its nested entry class are Serializable, while the outer wrapper is not, so
     * only the data block can go through Java serialization.
     */
    public static class DataBean implements Serializable {

        public String servicePhone;
        public double recordCommission;
        public double unrecordCommission;
        /**
         * Recorded and unrecorded entries share the CommissionListBean type. The two totals above
         * are separate fields and are not computed from these lists here.
         */
        public List<CommissionListBean> recordCommissionList;
        public List<CommissionListBean> unrecordCommissionList;

        public static class CommissionListBean implements Serializable {

            public double commission;
            public int record;
            public String createTime;
            public int commissionType;
            public String customerName;
            public String schoolName;
            public String phone;
            public String studentName;
            public String daiJinQuanType;
            public double liuShuiJinE;
        }
    }
}
