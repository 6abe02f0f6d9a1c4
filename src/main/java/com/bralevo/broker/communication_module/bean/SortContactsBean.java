/*
 * Holds one entry of a sortable contact list: a sortLetters key, several id and text strings, an
 * isNew int, a Tagbean list and a selection flag. Four constructors fill different subsets of
 * fields, and anything not passed stays null, 0 or false until a setter runs. Only the last
 * constructor sets haoYouYongHuId and the tag list, and only the third sets agentId, remarkName
 * and isNew.
 */
package com.bralevo.broker.communication_module.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortContactsBean {

    private String sortLetters;
    private String haoYouYongHuId;
    private String touXiang;
    private String xianShiMing;
    private String shouJiHaoMa;
    private String parentId;
    private String customerId;
    private String remarkName;
    /**
     * Stays 0 unless the third constructor or setIsNew supplies a value.
     */
    private int isNew;
    private String agentId;
    /**
     * Stored by reference: both setLabeList and the tag constructor keep the caller's list object,
     * so later changes the caller makes to that list show up here.
     */
    private List<Tagbean> labeList;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<Tagbean> getLabeList() {
        return labeList;
    }

    public void setLabeList(List<Tagbean> labeList) {
        this.labeList = labeList;
    }

    /**
     * Static and Serializable, so tags can be created and serialized on their own; the enclosing
     * SortContactsBean itself does not implement Serializable.
     */
    public static class Tagbean implements Serializable {
        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Prints both fields in single quotes, e.g. id "7" and text "vip" give Tagbean{id='7',
         * text='vip'}; a null field prints as null.
         */
        @Override
        public String toString() {
            return "Tagbean{" +
                    "id='" + id + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    /**
     * Starts false and no constructor changes it; only setSelected does.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves the ids, remarkName, agentId and labeList null and isNew 0.
     */
    public SortContactsBean(String sortLetters, String touXiang, String xianShiMing, String shouJiHaoMa) {
        this.sortLetters = sortLetters;
        this.touXiang = touXiang;
        this.xianShiMing = xianShiMing;
        this.shouJiHaoMa = shouJiHaoMa;

    }

    public SortContactsBean(String sortLetters, String touXiang, String xianShiMing, String shouJiHaoMa, String parentId, String customerId) {
        this.sortLetters = sortLetters;
        this.touXiang = touXiang;
        this.xianShiMing = xianShiMing;
        this.shouJiHaoMa = shouJiHaoMa;
        this.parentId = parentId;
        this.customerId = customerId;
    }

    /**
     * Parameter order differs from field order: agentId comes fifth, before parentId and
     * customerId, so positional callers must follow this signature rather than the field list.
     */
    public SortContactsBean(String sortLetters, String touXiang, String xianShiMing, String shouJiHaoMa, String agentId, String parentId, String customerId, String remarkName, int isNew) {
        this.sortLetters = sortLetters;
        this.touXiang = touXiang;
        this.xianShiMing = xianShiMing;
        this.shouJiHaoMa = shouJiHaoMa;
        this.parentId = parentId;
        this.customerId = customerId;
        this.remarkName = remarkName;
        this.isNew = isNew;
        this.agentId = agentId;
    }

    /**
     * Takes an ArrayList rather than a List, and stores it without copying.
     */
    public SortContactsBean(String sortLetters, String haoYouYongHuId, String touXiang, String xianShiMing, String shouJiHaoMa, ArrayList<Tagbean> tagList) {
        this.sortLetters = sortLetters;
        this.haoYouYongHuId = haoYouYongHuId;
        this.touXiang = touXiang;
        this.xianShiMing = xianShiMing;
        this.shouJiHaoMa = shouJiHaoMa;
        this.labeList = tagList;
    }

    public String getShouJiHaoMa() {
        return shouJiHaoMa;
    }

    public void setShouJiHaoMa(String shouJiHaoMa) {
        this.shouJiHaoMa = shouJiHaoMa;
    }

    public String getXianShiMing() {
        return xianShiMing;
    }

    public void setXianShiMing(String xianShiMing) {
        this.xianShiMing = xianShiMing;
    }

    public String getTouXiang() {
        return touXiang;
    }

    public void setTouXiang(String touXiang) {
        this.touXiang = touXiang;
    }

    public String getHaoYouYongHuId() {
        return haoYouYongHuId;
    }

    public void setHaoYouYongHuId(String haoYouYongHuId) {
        this.haoYouYongHuId = haoYouYongHuId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }


}
