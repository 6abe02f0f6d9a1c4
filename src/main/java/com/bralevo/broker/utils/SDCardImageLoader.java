package com.bralevo.broker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程读取本地图片并按屏幕尺寸缩小，读完在主线程显示。
 * mode 3：整屏大图；mode 4：缩略图（屏宽的四分之一）
 */
public class SDCardImageLoader {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int screenW;
    private final int screenH;

    public SDCardImageLoader(int screenW, int screenH) {
        this.screenW = screenW;
        this.screenH = screenH;
    }

    public void loadImage(int mode, final String filePath, final ImageView imageView) {
        final int reqW = mode == 4 ? screenW / 4 : screenW;
        final int reqH = mode == 4 ? screenW / 4 : screenH;
        imageView.setTag(filePath);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(filePath, reqW, reqH);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // the view may have been reused for another file meanwhile
                        if (bitmap != null && filePath.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int reqW, int reqH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (reqW > 0 && reqH > 0 && opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
