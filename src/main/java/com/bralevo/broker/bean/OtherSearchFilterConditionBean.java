/*
 * Mutable set of search filter values: four ints, a boolean price switch and a low and a high
 * price. Fields start at 0, false or 0.0. Getters and setters read and write them with no range
 * checks, and clone builds an independent copy field by field.
 */
package com.bralevo.broker.bean;

public class OtherSearchFilterConditionBean {
    /**
     * 商圈索引
     */
    private int district = 0;

    /**
     * 具体的商圈的索引
     */

    private int distance = 0;


    /**
     * 控制价格的开关
     */
    private boolean price_flag = false;

    /**
     * 价格的低值
     */
    private double price_start;
    /**
     * 价格的高值
     */
    private double price_end;

    /**
     * 学历索引
     */
    private int eduTime = 0;

    /**
     * 教龄索引
     */
    private int teachingYears = 0;

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isPrice_flag() {
        return price_flag;
    }

    public void setPrice_flag(boolean price_flag) {
        this.price_flag = price_flag;
    }

    public double getPrice_start() {
        return price_start;
    }

    public void setPrice_start(double price_start) {
        this.price_start = price_start;
    }

    public double getPrice_end() {
        return price_end;
    }

    public void setPrice_end(double price_end) {
        this.price_end = price_end;
    }

    public int getEduTime() {
        return eduTime;
    }

    public void setEduTime(int eduTime) {
        this.eduTime = eduTime;
    }

    public int getTeachingYears() {
        return teachingYears;
    }

    public void setTeachingYears(int teachingYears) {
        this.teachingYears = teachingYears;
    }

    /**
     * district is an int but is printed between single quotes, for example district='3', while the
     * other values appear bare.
     */
    @Override
    public String toString() {
        return "OtherSearchFilterConditionBean{" +
                "district='" + district + '\'' +
                ", distance=" + distance +
                ", price_flag=" + price_flag +
                ", price_start=" + price_start +
                ", price_end=" + price_end +
                ", eduTime=" + eduTime +
                ", teachingYears=" + teachingYears +
                '}';
    }

    /**
     * Builds a fresh object and copies all seven fields through the setters instead of calling
     * super.clone, so Cloneable is not needed and no exception is declared. All fields are
     * primitives, so later changes to either copy never reach the other. A field added to the
     * class must also be copied here, or the copy keeps that field's default.
     */
    @Override
    public OtherSearchFilterConditionBean clone() {

        OtherSearchFilterConditionBean bean = new OtherSearchFilterConditionBean();

        bean.setDistrict(this.district);
        bean.setDistance(this.distance);
        bean.setPrice_flag(this.isPrice_flag());
        bean.setPrice_start(this.price_start);
        bean.setPrice_end(this.price_end);
        bean.setEduTime(this.eduTime);
        bean.setTeachingYears(this.teachingYears);

        return bean;
    }
}
