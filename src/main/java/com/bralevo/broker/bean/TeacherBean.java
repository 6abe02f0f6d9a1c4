/*
 * Aggregates a teacher detail reply: the teacher's profile, a count wrapper, the organisation with
 * its address and coordinates, a distance string, photos, experience entries and a course count.
 * Four nested classes carry the parts, and every field at each level has a getter and setter.
 * Object and list fields are stored by reference and stay null until set, so screens must check
 * teacher, count, organization and the lists before reading into them.
 */
package com.bralevo.broker.bean;

import java.util.ArrayList;
import java.util.List;

public class TeacherBean {

    private TeacherEntity teacher;
    /**
     * Wraps a single int; getCount().getCount() throws NullPointerException when this wrapper was
     * never set.
     */
    private CountEntity count;
    private OrganizationEntity organization;
    /**
     * Distance kept as a String here, while SearchOrganizationBean holds juli as a double; convert
     * before comparing the two.
     */
    private String juLi;
    /**
     * Declared as ArrayList, a Serializable type, so with Serializable PhotoBean items the list
     * can be put whole into an Intent extra.
     */
    private ArrayList<PhotoBean> teacherPhoto;
    private List<ExperienceEntity> experience;
    /**
     * Plain int beside the CountEntity count; neither is derived from the other here.
     */
    private int courseCount;

    public TeacherEntity getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherEntity teacher) {
        this.teacher = teacher;
    }

    public CountEntity getCount() {
        return count;
    }

    public void setCount(CountEntity count) {
        this.count = count;
    }

    public OrganizationEntity getOrganization() {
        return organization;
    }

    public void setOrganization(OrganizationEntity organization) {
        this.organization = organization;
    }

    public String getJuLi() {
        return juLi;
    }

    public void setJuLi(String juLi) {
        this.juLi = juLi;
    }

    public ArrayList<PhotoBean> getTeacherPhoto() {
        return teacherPhoto;
    }

    /**
     * Stores the given list itself, so changes made to it later appear through getTeacherPhoto.
     */
    public void setTeacherPhoto(ArrayList<PhotoBean> teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public List<ExperienceEntity> getExperience() {
        return experience;
    }

    /**
     * Stores the list reference as given, with no copy.
     */
    public void setExperience(List<ExperienceEntity> experience) {
        this.experience = experience;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    /**
     * Teacher profile: text fields plus teachingYear as an int that is 0 when absent.
     */
    public static class TeacherEntity {

        private String name;
        private String education;
        private String avatar;
        private String subject;
        private String teachingCharacter;
        private String teachingConcept;
        private int teachingYear;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTeachingCharacter() {
            return teachingCharacter;
        }

        public void setTeachingCharacter(String teachingCharacter) {
            this.teachingCharacter = teachingCharacter;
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
    }

    /**
     * Holder for one int count, 0 until set.
     */
    public static class CountEntity {

        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Organisation part of the reply: id, name, province, city and district text, address, phone,
     * a float score, an int total and two double coordinates.
     */
    public static class OrganizationEntity {

        private String id;
        private String name;
        private String provinceStr;
        private String cityStr;
        private String districtStr;
        /**
         * Address text stored apart from the province, city and district strings; nothing here
         * joins them.
         */
        private String address;
        private String phone;
        /**
         * A float here, while SearchOrganizationBean keeps its score as a double; widening to
         * double is exact, but narrowing back can round.
         */
        private float score;
        private int totalNum;
        /**
         * The two coordinates are set independently; nothing here checks their range or that both
         * are set.
         */
        private double latPointer;
        private double lngPointer;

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

        public String getProvinceStr() {
            return provinceStr;
        }

        public void setProvinceStr(String provinceStr) {
            this.provinceStr = provinceStr;
        }

        public String getCityStr() {
            return cityStr;
        }

        public void setCityStr(String cityStr) {
            this.cityStr = cityStr;
        }

        public String getDistrictStr() {
            return districtStr;
        }

        public void setDistrictStr(String districtStr) {
            this.districtStr = districtStr;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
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
    }

    /**
     * One experience entry: text, with its create and update times kept as unparsed Strings.
     */
    public static class ExperienceEntity {

        private String createTime;
        private String updateTime;
        private String experience;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }
    }
}
