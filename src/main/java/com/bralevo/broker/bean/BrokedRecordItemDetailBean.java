/*
 * Wraps one detailed distribution record as three parts: the course, the parent and a list of
 * sale-history entries. All parts are getter-only, so they are filled by reflection and otherwise
 * stay null. toString reads the nested classes' private fields directly, which Java permits inside
 * one outer class, and guards every part against null.
 */
package com.bralevo.broker.bean;

import java.util.List;

/**
 * One distribution record in detail (agent/ShareCouresDetails rtList[]): the course, the parent
 * and the sale history.
 */
public class BrokedRecordItemDetailBean {

    private CourseBean course;
    private ParentListBean parentList;
    private List<SaleRecordDetailBean> saleRecordDetail;

    public CourseBean getCourse() {
        return course;
    }

    public ParentListBean getParentList() {
        return parentList;
    }

    public List<SaleRecordDetailBean> getSaleRecordDetail() {
        return saleRecordDetail;
    }

    @Override
    public String toString() {
        // Prints the list's size, not its entries. For example, a null course, a parent named A
        // and three sale entries print as course=null, parent=A, saleRecordDetail=3; a null list
        // and an empty one both print 0.
        return "BrokedRecordItemDetailBean{course=" + (course == null ? null : course.cName)
                + ", parent=" + (parentList == null ? null : parentList.name)
                + ", saleRecordDetail=" + (saleRecordDetail == null ? 0 : saleRecordDetail.size()) + "}";
    }

    public static class CourseBean {
        private String image;
        private String cName;
        private String oName;
        private double score;
        private double primeShare;
        /**
         * Separate amount from primeShare; both are doubles and neither is derived from the other
         * here.
         */
        private double shareMoney;
        private int state;

        public String getImage() {
            return image;
        }

        public String getCName() {
            return cName;
        }

        public String getOName() {
            return oName;
        }

        public double getScore() {
            return score;
        }

        public double getPrimeShare() {
            return primeShare;
        }

        public double getShareMoney() {
            return shareMoney;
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

    public static class SaleRecordDetailBean {
        private String content;
        /** epoch milliseconds */
        private long createTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
