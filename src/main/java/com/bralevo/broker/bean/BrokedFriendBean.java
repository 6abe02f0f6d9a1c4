/*
 * Mutable, all-String record of one friend a course went to; being Serializable, it can travel
 * whole in an Intent or Bundle extra between screens.
 */
package com.bralevo.broker.bean;

import java.io.Serializable;

/**
 * A friend a course was distributed to (name, avatar, time, phone). In BrokeRecordListAdapter a
 * non-empty state marks a section-header row.
 */
public class BrokedFriendBean implements Serializable {

    private String avatar;
    private String name;
    /**
     * Time text exactly as received; no parsing happens here.
     */
    private String createTime;
    /**
     * Kept as a String, not a number; null or empty leaves the row an ordinary friend row.
     */
    private String state;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
