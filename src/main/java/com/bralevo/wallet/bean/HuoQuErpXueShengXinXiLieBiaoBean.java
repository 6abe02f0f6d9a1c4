package com.bralevo.wallet.bean;

import java.util.List;

/**
 * 获取erp学生信息列表 (the whole reply)
 */
public class HuoQuErpXueShengXinXiLieBiaoBean {
    public String code;
    public String message;
    /** 钱包可用金额 */
    public String keYongJinE;
    /**
     * One entry per student, each with its own ERP balance, apart from keYongJinE.
     */
    public List<XueShengXinXiBean> list;

    public static class XueShengXinXiBean {
        public String studentId;
        public String studentName;
        public String schoolId;
        public String schoolName;
        public String corpCode;
        public String corpPhoneNum;
        /** ERP余额 */
        public String balance;
    }
}
