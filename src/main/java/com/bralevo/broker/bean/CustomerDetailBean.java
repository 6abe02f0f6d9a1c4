/*
 * Holds one customer's details: id, name, phone, impression, subject and section strings, a nested
 * address with coordinates, and a list of dated records.
 */
package com.bralevo.broker.bean;

import java.util.List;

/**
 *
 * @des 单个顾客信息实体
 */

public class CustomerDetailBean {

    public String agentId;
    public String customerImpression;
    public String id;
    public String osId;
    public String parName;
    public String parentId;
    public String phone;
    public String organizationId;
    public String remarkName;
    public String subject;
    public String section;
    public AddressBean address;
    public List<RecordBean> record;

    /**
     * Distinct from the top-level AddressBean: flat province, city and district strings plus
     * latitude and longitude, not a region tree.
     */
    public static class AddressBean {
        public String province;
        public String city;
        public String district;
        public String address;
        public double latitude;
        public double longitude;
    }

    public static class RecordBean {

        public String content;
        public String createTime;
    }
}
