/*
 * Holds a code, a message and a list of ListBean entries in public mutable fields with no
 * behavior.
 */
package com.bralevo.broker.bean;

import java.util.List;

public class VoucherManagerBean {
    public String code;
    public String message;
    public List<ListBean> list;

    /**
     * Static nested class of eight Strings and six ints, so unset text reads as null and unset
     * numbers as 0.
     */
    public static class ListBean {
        public String daiJinQuanId;//（string）优惠券编码
        public String keTangId;   //（string）课程id
        public String keTangMing;  //（string）课程名称
        public String biaoTi;    //（string）标题
        public String mianTiaoJian;  //（string）门槛
        public String youXiaoYueShu;  //（string）有效月数
        public String qiShiShiJian;    //（string）开始时间
        public String jieZhiShiJian;    //（string）结束时间
        public int miaoShuXianShiBiaoZhi;     //（int）描述显示标志
        public int leiXing;//优惠券种类
        public int mianZhi;//面值
        public int weiLingQuNum;//未领取数量
        public int jinJiRen;
        public int allNum;//优惠券总数
    }
}
