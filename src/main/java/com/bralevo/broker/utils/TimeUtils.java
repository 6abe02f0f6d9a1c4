package com.bralevo.broker.utils;

import java.util.Map;

/**
 * Verification-code countdowns kept across screens: "time" (remaining ms) and "ctime" (when saved).
 */
public class TimeUtils {

    /**
     * Has no initializer, so it stays null until some caller assigns a map.
     */
    public static Map<String, Long> map;
}
