package com.bralevo.wallet.bean;

/**
 * 申请erp转出进度 (one element of the reply's list)
 */
public class ZhuanRuJinDuBean {
    /**
     * Only getters exist, so values come from filling the fields directly.
     */
    private String jinE;
    private String studentName;
    private String schoolName;
    private String jiGouDianHua;
    /** 0 待处理, 1 处理中, 2 已完成, 3 失败 */
    private int chuLiZhuangTai;
    private String shenQingShiJian;
    private String chuLiZhongShiJian;
    private String wanChengShiJian;

    public String getJinE() {
        return jinE;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getJiGouDianHua() {
        return jiGouDianHua;
    }

    /**
     * An int, so a reply without this key reads 0, the same as 待处理.
     */
    public int getChuLiZhuangTai() {
        return chuLiZhuangTai;
    }

    public String getShenQingShiJian() {
        return shenQingShiJian;
    }

    public String getChuLiZhongShiJian() {
        return chuLiZhongShiJian;
    }

    public String getWanChengShiJian() {
        return wanChengShiJian;
    }
}
