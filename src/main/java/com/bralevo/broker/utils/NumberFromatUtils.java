package com.bralevo.broker.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化：保留两位小数，mode决定前后缀
 * <ul>
 * <li>-1：带正负号，如 "+12.50"、"-3.00"（佣金明细）</li>
 * <li>0：带"元"，如 "12.50元"（合计）</li>
 * <li>1：带"￥"，如 "￥12.50"</li>
 * <li>其他：只有数字，如 "12.50"</li>
 * </ul>
 */
public class NumberFromatUtils {

    public static String parseMoney(double money, int mode) {
        BigDecimal value = BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP);
        String text = value.abs().toPlainString();
        switch (mode) {
            case -1:
                return (value.signum() < 0 ? "-" : "+") + text;
            case 0:
                return value.toPlainString() + "元";
            case 1:
                return "￥" + value.toPlainString();
            default:
                return value.toPlainString();
        }
    }
}
