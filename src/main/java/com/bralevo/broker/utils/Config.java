package com.bralevo.broker.utils;

/**
 * 全局设置
 */
public class Config {
    /** 正在分销的课程id */
    public static String courseId;
}
