package com.bralevo.broker.utils;

import com.bralevo.broker.MyApplication;

/**
 * 屏幕宽高（像素）
 */
public class ScreenUtils {

    /**
     * Returns the current display's width in pixels, which changes with rotation.
     * MyApplication.applicationContext must already be set.
     */
    public static int getScreenW() {
        return MyApplication.applicationContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the current display's height in pixels, which changes with rotation.
     */
    public static int getScreenH() {
        return MyApplication.applicationContext.getResources().getDisplayMetrics().heightPixels;
    }
}
