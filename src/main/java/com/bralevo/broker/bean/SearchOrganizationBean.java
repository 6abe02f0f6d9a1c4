/*
 * Mutable bean for one organisation search result. It holds identity and display Strings, two tese
 * strings, score and juli as doubles, three int counts and a nested course list. Every field, in
 * both the outer and the nested class, has a getter and setter, so an instance can be built by
 * code or filled from a reply. The course list is held by reference and stays null until set.
 */
package com.bralevo.broker.bean;

import java.util.List;

public class SearchOrganizationBean {

    private String id;
    private String name;
    private String avatar;
    private String district;
    private String subjectName;
    /**
     * tese1 and tese2 are two separate String slots; nothing joins or orders them here.
     */
    private String tese1;
    private String tese2;
    private double score;
    /**
     * Double held as received; units and rounding are left to the code that shows it.
     */
    private double juli;
    /**
     * Counts stay 0 when the reply omits them, since an int cannot be null.
     */
    private int attentionNms;
    private int resNms;
    private int teachingYear;
    private List<CoursesBean> courses;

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

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTese1() {
        return tese1;
    }

    public void setTese1(String tese1) {
        this.tese1 = tese1;
    }

    public String getTese2() {
        return tese2;
    }

    public void setTese2(String tese2) {
        this.tese2 = tese2;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getJuli() {
        return juli;
    }

    public void setJuli(double juli) {
        this.juli = juli;
    }

    public int getAttentionNms() {
        return attentionNms;
    }

    public void setAttentionNms(int attentionNms) {
        this.attentionNms = attentionNms;
    }

    public int getResNms() {
        return resNms;
    }

    public void setResNms(int resNms) {
        this.resNms = resNms;
    }

    public int getTeachingYear() {
        return teachingYear;
    }

    public void setTeachingYear(int teachingYear) {
        this.teachingYear = teachingYear;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getCourses.
     */
    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    /**
     * One course under the organisation, with its own resNms count separate from the outer one.
     */
    public static class CoursesBean {

        private String id;
        private String name;
        /**
         * Int code stored as given; no values are checked here.
         */
        private int primeState;
        private double disCount;
        private double primeShare;
        /**
         * Price, disCount and primeShare are independent doubles; none is computed from another
         * here.
         */
        private double price;
        private int resNms;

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

        public int getPrimeState() {
            return primeState;
        }

        public void setPrimeState(int primeState) {
            this.primeState = primeState;
        }

        public double getDisCount() {
            return disCount;
        }

        public void setDisCount(double disCount) {
            this.disCount = disCount;
        }

        public double getPrimeShare() {
            return primeShare;
        }

        public void setPrimeShare(double primeShare) {
            this.primeShare = primeShare;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getResNms() {
            return resNms;
        }

        public void setResNms(int resNms) {
            this.resNms = resNms;
        }
    }
}
