/*
 * Groups images under one bucket name; count starts at 0, and nothing here keeps it equal to the
 * size of imageList.
 */
package com.bralevo.broker.bean;

import java.util.List;

/**
 * 文件夹类
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;

}
