/*
 * Read-only course entry holding names, cover, district, start time and section text as Strings,
 * price, score, disCount and primeShare as doubles, and baoMingShu as an int. No setters exist, so
 * values come only from reflection-based filling.
 */
package com.bralevo.broker.bean;

/**
 * A course in the broker's course lists (followed and distributed).
 */
public class NoticedCourseBean {

    private String cId;
    private String cName;
    private String oName;
    private String avatar;
    private double price;
    /**
     * Field and getter both spell distrctStr; a reader that matches by name needs that exact key.
     */
    private String distrctStr;
    private double score;
    private String startTime;
    private String sectionText;
    private double disCount;
    private double primeShare;
    private int baoMingShu;

    public String getCId() {
        return cId;
    }

    public String getCName() {
        return cName;
    }

    public String getOName() {
        return oName;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getPrice() {
        return price;
    }

    public String getDistrctStr() {
        return distrctStr;
    }

    public double getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSectionText() {
        return sectionText;
    }

    public double getDisCount() {
        return disCount;
    }

    public double getPrimeShare() {
        return primeShare;
    }

    public int getBaoMingShu() {
        return baoMingShu;
    }
}
