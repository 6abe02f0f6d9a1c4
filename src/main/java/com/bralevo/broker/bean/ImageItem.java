/*
 * Holds a path and a Bitmap that are set separately, so either can be null while the other is set.
 */
package com.bralevo.broker.bean;

import android.graphics.Bitmap;

/**
 * 选中的一张图片：路径（本地文件或已上传图片地址）和内存中的位图
 */
public class ImageItem {
    public String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
