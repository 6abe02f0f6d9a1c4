package com.bralevo.broker.utils;

import android.os.Environment;

import java.io.File;

/**
 * 拍照、截图用的图片文件夹
 */
public class URIUtils_Lin {

    /**
     * Fixed when the class loads, so it reflects external storage at that moment.
     */
    public static String URI_PIC = Environment.getExternalStorageDirectory().getPath() + "/broker/pic";

    /** 建好文件夹，存在时返回true */
    public static boolean checkCacheFolder() {
        // Checking isDirectory first returns true for an existing folder; mkdirs would return
        // false there. It is also false when creation fails or a plain file has that path.
        File dir = new File(URI_PIC);
        return dir.isDirectory() || dir.mkdirs();
    }
}
