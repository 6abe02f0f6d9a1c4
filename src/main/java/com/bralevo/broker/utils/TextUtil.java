package com.bralevo.broker.utils;

public class TextUtil {

    /**
     * Same rule as StringUtils.isEmpty: whitespace-only text is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
