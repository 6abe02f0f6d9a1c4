/*
 * Holds one customer as public string fields plus an int isNew flag.
 */
package com.bralevo.broker.bean;

/**
 *
 * @des 单个顾客信息实体
 */

public class CustomerBean {

    public String agentId;
    public String avatar;
    public String name;
    public String phone;
    public String remarkName;
    public String pId;
    public String id;
    public int isNew;

    /**
     * Wraps each value in single quotes, isNew included even though it is an int, and prints null
     * fields as null.
     */
    @Override
    public String toString() {
        return "CustomerBean{" +
                "agentId='" + agentId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", pId='" + pId + '\'' +
                ", id='" + id + '\'' +
                ", isNew='" + isNew + '\'' +
                '}';
    }
}
