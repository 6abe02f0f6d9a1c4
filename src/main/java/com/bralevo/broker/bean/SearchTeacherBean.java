/*
 * Holds one teacher search result as thirteen private fields: eight Strings, four doubles and one
 * int. Each field has a plain getter and setter with no validation. Until set, the Strings read as
 * null and the numbers as zero, and toString renders the fields as text.
 */
package com.bralevo.broker.bean;

/**
 * 搜索老师结果Bean
 */
public class SearchTeacherBean {

    private String orgId;

    private String avatar;

    private String district;

    private String education;

    private String id;

    /**
     * juli is a double like the coordinates below, so it reads 0.0 when never set, not null.
     */
    private double juli;

    /**
     * latPointer and lngPointer are stored separately as raw doubles; nothing here pairs or checks
     * them.
     */
    private double latPointer;

    private double lngPointer;

    private String oname;

    private double score;

    private String teachingConcept;

    /**
     * teachingYear is the only int, so it prints without a decimal part while the other numbers
     * show one.
     */
    private int teachingYear;

    private String tname;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getJuli() {
        return juli;
    }

    public void setJuli(double juli) {
        this.juli = juli;
    }

    public double getLatPointer() {
        return latPointer;
    }

    public void setLatPointer(double latPointer) {
        this.latPointer = latPointer;
    }

    public double getLngPointer() {
        return lngPointer;
    }

    public void setLngPointer(double lngPointer) {
        this.lngPointer = lngPointer;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getTeachingConcept() {
        return teachingConcept;
    }

    public void setTeachingConcept(String teachingConcept) {
        this.teachingConcept = teachingConcept;
    }

    public int getTeachingYear() {
        return teachingYear;
    }

    public void setTeachingYear(int teachingYear) {
        this.teachingYear = teachingYear;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    /**
     * Labels the output TeacherBean and prints every field except orgId. juli is a double but is
     * quoted like the String fields, for example juli='0.0'.
     */
    @Override
    public String toString() {
        return "TeacherBean{" +
                "avatar='" + avatar + '\'' +
                ", district='" + district + '\'' +
                ", education='" + education + '\'' +
                ", id='" + id + '\'' +
                ", juli='" + juli + '\'' +
                ", latPointer=" + latPointer +
                ", lngPointer=" + lngPointer +
                ", oname='" + oname + '\'' +
                ", score=" + score +
                ", teachingConcept='" + teachingConcept + '\'' +
                ", teachingYear=" + teachingYear +
                ", tname='" + tname + '\'' +
                '}';
    }
}
