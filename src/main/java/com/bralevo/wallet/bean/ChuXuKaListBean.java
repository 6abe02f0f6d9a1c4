package com.bralevo.wallet.bean;

/**
 * 储蓄卡 (one element of public2_1_0/getBankList)
 */
public class ChuXuKaListBean {
    public String id;
    public String yinHangMingCheng;
    public String yinHangKaHuMing;
    /**
     * Kept as a string, so leading zeros of the card number survive.
     */
    public String yinHangKaHao;
    public String kaiHuZhiHangMingCheng;
    public String shenFenZhengHaoMa;
}
