package com.bralevo.broker.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /** 把位图存为应用目录下的 fileName.jpg，返回路径（失败为null） */
    public static String saveFile(Context context, String fileName, Bitmap bitmap) {
        File dir = context.getExternalFilesDir("pic");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("saveFile " + e);
            return null;
        }
        return file.getPath();
    }
}
