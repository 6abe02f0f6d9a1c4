/*
 * Mutable bean for one course card. It holds the cover URL, names, district, start time and
 * section text as Strings, price, score, prime share and disCount as doubles, and nums as an int.
 * Every field has a getter and setter pair, so code can build an instance directly as well as fill
 * it from a reply.
 */
package com.bralevo.broker.bean;

public class ExcelentCourseBean {

    private String id;
    private String coverUrl;
    private String name;
    private String district;
    private String oname;
    /**
     * Time kept as text; no parsing or format check happens here.
     */
    private String startTime;
    private String sectionText;
    /**
     * A double, so money amounts carry binary rounding; format the value before showing it.
     */
    private double price;
    private double score;
    private double primeShare;
    /**
     * Stored as given; nothing here relates it to price.
     */
    private double disCount;
    /**
     * Count held as an int, 0 until set.
     */
    private int nums;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSectionText() {
        return sectionText;
    }

    public void setSectionText(String sectionText) {
        this.sectionText = sectionText;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getPrimeShare() {
        return primeShare;
    }

    public void setPrimeShare(double primeShare) {
        this.primeShare = primeShare;
    }

    public double getDisCount() {
        return disCount;
    }

    public void setDisCount(double disCount) {
        this.disCount = disCount;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
