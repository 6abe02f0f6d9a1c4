/*
 * Process-wide static state that any screen can read or replace: a count and a list of selected
 * image items.
 */
package com.bralevo.broker.utils;

import com.bralevo.broker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 评论时已选的图片
 */
public class Bimp {
    public static int max = 0;
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
}
