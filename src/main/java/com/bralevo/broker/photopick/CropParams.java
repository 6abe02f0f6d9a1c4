package com.bralevo.broker.photopick;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * What to do with a picked photo, and the files the camera and the crop write to.
 */
public class CropParams {

    /** Crop the photo after it was picked or taken. */
    public boolean enable;
    /** Write a smaller JPEG copy of the result and report that one. */
    public boolean compress;
    /**
     * Square crop size in pixels, sent as the crop's outputX and outputY extras.
     */
    public int outputX = 600;
    public int outputY = 600;
    /** Where the camera writes the photo. */
    public Uri cameraUri;
    /** Where the crop writes its result. */
    public Uri uri;

    public CropParams(Context context) {
        // Uses the external cache when it exists, else the app's internal cache.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // One timestamp names both files, so they form a pair. Two params made in the same
        // millisecond share their files.
        long now = System.currentTimeMillis();
        cameraUri = Uri.fromFile(new File(dir, "camera_" + now + ".jpg"));
        uri = Uri.fromFile(new File(dir, "crop_" + now + ".jpg"));
    }
}
