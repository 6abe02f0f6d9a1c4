/*
 * Models one entry of the distribution record list: a row kind and time label, a score, the shared
 * course and the parent it went to. Only type and time have setters. Score, course and parentList
 * have getters alone, so they keep their defaults (0 or null) unless filled by reflection, as a
 * JSON reader does.
 */
package com.bralevo.broker.bean;

/**
 * One row of the distribution record list (agent/searchShareCourse ymdList[]): a record, or a
 * day-header row when type is 1.
 */
public class BrokeRecordItemBean {

    /**
     * Row kind; a plain record row is any value other than the header case named above.
     */
    private int type;
    private String time;
    private double score;
    /**
     * Null until filled from the reply; check it before reading nested fields.
     */
    private CourseBean course;
    private ParentListBean parentList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getScore() {
        return score;
    }

    public CourseBean getCourse() {
        return course;
    }

    public ParentListBean getParentList() {
        return parentList;
    }

    /**
     * Course side of a record, with its money amount and prime share kept as doubles.
     */
    public static class CourseBean {
        /** the share record's id */
        private String id;
        private String courseId;
        private String mcPhoto;
        private String mcName;
        private String orgName;
        private double primeShare;
        private double money;
        /** 0 in progress, 1 success, 2 closed */
        private int state;

        public String getId() {
            return id;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getMcPhoto() {
            return mcPhoto;
        }

        public String getMcName() {
            return mcName;
        }

        public String getOrgName() {
            return orgName;
        }

        public double getPrimeShare() {
            return primeShare;
        }

        public double getMoney() {
            return money;
        }

        public int getState() {
            return state;
        }
    }

    public static class ParentListBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
