/*
 * The response shape. data holds one DataBean per month, each with its time and its list of
 * YueListBean rows. A row carries type, time, cover URL, week, md, money, org and course names,
 * and the record and course ids.
 */
package com.bralevo.broker.bean;

import java.util.List;

/**
 * The broker's income from successful distributions (agent/searchIncomeList): one DataBean per
 * month, each with its income rows.
 */
public class BrokeIncomeItemListBean {

    /**
     * Left null when the response has no data.
     */
    public List<DataBean> data;

    public static class DataBean {
        /** the month, e.g. "2026年12月" */
        private String time;
        /**
         * Every row of the month, header rows included.
         */
        private List<YueListBean> yueList;

        public String getTime() {
            return time;
        }

        public List<YueListBean> getYueList() {
            return yueList;
        }

        /** One income row, or a header row (type 1) that only shows its time. */
        public static class YueListBean {
            private int type;
            private String time;
            private String coverUrl;
            private String week;
            private String md;
            /**
             * Kept as a string, with no parsing here.
             */
            private String money;
            private String orgName;
            private String courseName;
            /** the distribution record's id */
            private String id;
            private String courseId;

            public int getType() {
                return type;
            }

            /**
             * type and time are the only fields with setters; the other fields have getters only.
             */
            public void setType(int type) {
                this.type = type;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getWeek() {
                return week;
            }

            public String getMd() {
                return md;
            }

            public String getMoney() {
                return money;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getId() {
                return id;
            }

            public String getCourseId() {
                return courseId;
            }
        }
    }
}
