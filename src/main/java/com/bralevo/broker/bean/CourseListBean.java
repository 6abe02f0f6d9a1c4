/*
 * Holds one course list row as plain fields with getters and setters: name, cover, session count,
 * start and end times, grade, section and subject text, price, agent money, sale count and a total
 * count.
 */
package com.bralevo.broker.bean;

/**
 * Desc: 课程信息
 */
public class CourseListBean {
    private double agentMoney;
    private int courseTimes;
    private String coverUrl;
    /**
     * startTime and endTime are strings, so no ordering or date check happens here.
     */
    private String endTime;
    private String gradeText;
    private String id;
    private String name;
    /**
     * A double even though nums is an int, so callers that show it as a whole number must round or
     * cast it.
     */
    private double saleNum;
    private String sectionText;
    private String startTime;

    public double getAgentMoney() {
        return agentMoney;
    }

    public void setAgentMoney(double agentMoney) {
        this.agentMoney = agentMoney;
    }

    public int getCourseTimes() {
        return courseTimes;
    }

    public void setCourseTimes(int courseTimes) {
        this.courseTimes = courseTimes;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGradeText() {
        return gradeText;
    }

    public void setGradeText(String gradeText) {
        this.gradeText = gradeText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(double saleNum) {
        this.saleNum = saleNum;
    }

    public String getSectionText() {
        return sectionText;
    }

    public void setSectionText(String sectionText) {
        this.sectionText = sectionText;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    /**
     * Declared after its accessors; Java allows a field anywhere in the class body, so getSubText
     * and setSubText work the same.
     */
    private String subText;

    private double price;//	课程价格
    /**
     * Held as an int rather than a boolean, so the class sets no rule on which values mean yes.
     */
    private int primeState;//	是否为优质课程
    private int nums;//	总数

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPrimeState() {
        return primeState;
    }

    public void setPrimeState(int primeState) {
        this.primeState = primeState;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
