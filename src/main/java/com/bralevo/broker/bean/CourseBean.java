/*
 * Holds one course record: price and discount figures, location text and coordinates, counts, and
 * nested lists of parents and teachers. Every member is a plain field with a getter and setter, so
 * nothing here computes, checks, or keeps one value in step with another.
 */
package com.bralevo.broker.bean;

import java.util.List;

/**
 * Desc: 课程信息
 */
public class CourseBean {

    /**
     * Kept as a string rather than a boolean, so callers compare text values.
     */
    private String IsAttention;
    private String id;
    /**
     * The only string field given an initial value, so getImage returns a non-null value until
     * setImage stores something else.
     */
    private String image = "";
    /**
     * Distance kept as text while the coordinates below are doubles; nothing here derives one from
     * the other.
     */
    private String juLi;
    /**
     * Both coordinates default to 0.0 when never set, which this class cannot tell apart from a
     * real zero.
     */
    private double latPointer;
    private double lngPointer;
    private String mcName;
    /**
     * Accessed through getOName and setOName with a capital O, while oId uses getoId and setoId;
     * callers must use each spelling exactly as written.
     */
    private String oName;
    private double price;
    private double primeShare;
    /**
     * An int flag whose values the class does not interpret.
     */
    private int primeState;
    private double score;
    private String sectionText;
    private String startTime;
    private String subText;
    private int times;
    private int totalNum;
    /**
     * A separate count that nothing here ties to the size of the parent list; setting one does not
     * change the other.
     */
    private int parentSize;
    private double deposit;
    private String oId;
    private String address;
    private String cityStr;
    private String diZhi;
    private double disCount;
    private String districtStr;
    private String provinceStr;
    private int sale;
    private String phone;
    private int shareFlag;
    private double shareMoney;

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    /**
     * Lowercase o after get, unlike getOName; renaming either one changes the accessor every
     * caller uses.
     */
    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(String isAttention) {
        IsAttention = isAttention;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public String getDiZhi() {
        return diZhi;
    }

    public void setDiZhi(String diZhi) {
        this.diZhi = diZhi;
    }

    public double getDisCount() {
        return disCount;
    }

    public void setDisCount(double disCount) {
        this.disCount = disCount;
    }

    public String getDistrictStr() {
        return districtStr;
    }

    public void setDistrictStr(String districtStr) {
        this.districtStr = districtStr;
    }

    /**
     * Declared among the accessors, which Java allows. Both lists stay null until setParent or
     * setTeacher runs.
     */
    private List<ParentBean> parent;
    private List<TeacherBean> teacher;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJuLi() {
        return juLi;
    }

    public void setJuLi(String juLi) {
        this.juLi = juLi;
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

    public String getMcName() {
        return mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public String getOName() {
        return oName;
    }

    public void setOName(String oName) {
        this.oName = oName;
    }

    /**
     * Returns the stored count, not the size of the parent list.
     */
    public int getParentSize() {
        return parentSize;
    }

    public void setParentSize(int parentSize) {
        this.parentSize = parentSize;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrimeShare() {
        return primeShare;
    }

    public void setPrimeShare(double primeShare) {
        this.primeShare = primeShare;
    }

    public int getPrimeState() {
        return primeState;
    }

    public void setPrimeState(int primeState) {
        this.primeState = primeState;
    }

    public String getProvinceStr() {
        return provinceStr;
    }

    public void setProvinceStr(String provinceStr) {
        this.provinceStr = provinceStr;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getSectionText() {
        return sectionText;
    }

    public void setSectionText(String sectionText) {
        this.sectionText = sectionText;
    }

    public double getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(double shareMoney) {
        this.shareMoney = shareMoney;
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

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<ParentBean> getParent() {
        return parent;
    }

    public void setParent(List<ParentBean> parent) {
        this.parent = parent;
    }

    public List<TeacherBean> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<TeacherBean> teacher) {
        this.teacher = teacher;
    }

    /**
     * One parent entry with a name and an avatar string, reached through getPName and getPAvatar.
     */
    public static class ParentBean {

        private String pName;
        private String pAvatar;

        public String getPAvatar() {
            return pAvatar;
        }

        public void setPAvatar(String pAvatar) {
            this.pAvatar = pAvatar;
        }

        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }
    }

    /**
     * One teacher entry: teachingYear is the only numeric field, and the rest are strings reached
     * through getTName, getTAvatar, getEducation and getTeacherCharacter.
     */
    public static class TeacherBean {

        private String education;
        private String tAvatar;
        private String tName;
        private int teachingYear;
        private String teacherCharacter;

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getTAvatar() {
            return tAvatar;
        }

        public void setTAvatar(String tAvatar) {
            this.tAvatar = tAvatar;
        }

        public String getTName() {
            return tName;
        }

        public void setTName(String tName) {
            this.tName = tName;
        }

        public int getTeachingYear() {
            return teachingYear;
        }

        public void setTeachingYear(int teachingYear) {
            this.teachingYear = teachingYear;
        }

        public String getTeacherCharacter() {
            return teacherCharacter;
        }

        public void setTeacherCharacter(String teacherCharacter) {
            this.teacherCharacter = teacherCharacter;
        }
    }
}
