package com.bralevo.wallet.bean;

import java.util.List;

/**
 * 转账用户列表 (the data object): recent recipients and friends
 */
public class ZhuanZhangYongHuLieBiaoBean {
    public List<ZuiJinZhuanZhangRenBean> zuiJinZhuanZhangRenList;
    public List<ZuiJinZhuanZhangRenBean> haoYouList;

    /**
     * One type serves both lists; sortLetters is not part of the reply.
     */
    public static class ZuiJinZhuanZhangRenBean {
        public String ruanKuId;
        public String xianShiMing;
        public String touXiangUrl;
        public String toYongHuMing;
        /** set by the list: its group title */
        public String sortLetters;
    }
}
