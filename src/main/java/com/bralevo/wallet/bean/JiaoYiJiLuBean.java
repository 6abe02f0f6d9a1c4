package com.bralevo.wallet.bean;

import java.util.List;

/**
 * 交易记录 (the whole reply)
 */
public class JiaoYiJiLuBean {
    public String code;
    public String message;
    public List<JiaoYiItem> list;

    public static class JiaoYiItem {
        /**
         * Amount as text; JiaoYiDetailsActivity shows it after a ￥ sign.
         */
        public String jinQian;
        public String caoZuoLeiXingStr;
        /** yyyy-MM-dd HH:mm:ss */
        public String caoZuoRiQiStr;
        public String jiaoYiHao;
        public String shuoMing;
        /** set by the list: yyyyMM of caoZuoRiQiStr */
        public String year_month;
    }
}
