/*
 * Read-only holder for one recommended course: display strings, price, score and prime share as
 * doubles, and the recommendation count. No field has a setter or constructor argument, so values
 * arrive only by reflection, as when a JSON reader fills the object.
 */
package com.bralevo.broker.bean;

/**
 * A course the broker has recommended, with its count of successful recommendations.
 */
public class BrokedCourseBean {

    private String id;
    private String avatar;
    /**
     * Readers that match by field name see the key cName, though the getter is named getCName.
     */
    private String cName;
    private String sectionText;
    private double price;
    private String orgName;
    private double score;
    private String startTime;
    private String districtStr;
    private double primeShare;
    private int brokeNums;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCName() {
        return cName;
    }

    public String getSectionText() {
        return sectionText;
    }

    public double getPrice() {
        return price;
    }

    public String getOrgName() {
        return orgName;
    }

    public double getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDistrictStr() {
        return districtStr;
    }

    public double getPrimeShare() {
        return primeShare;
    }

    public int getBrokeNums() {
        return brokeNums;
    }
}
