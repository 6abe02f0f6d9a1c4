/*
 * Builds the camera, gallery and crop intents, then turns each activity result into one
 * CropHandler callback. handleResult reads the CropParams from handler.getCropParams() and
 * branches on the request code. A camera photo or gallery pick goes to picked, which either starts
 * a crop through handler.handleIntent with REQUEST_CROP or passes the photo straight to done. A
 * finished crop also goes to done. done reports the URI unchanged, or writes a downsampled JPEG
 * copy next to a file: source and reports that copy. The camera and crop results are read back
 * from params.cameraUri and params.uri, so the handler must return the same CropParams the intents
 * were built from.
 */
package com.bralevo.broker.photopick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds the camera, album and crop intents and turns their results into CropHandler calls.
 * Results are file: URIs.
 */
public class CropHelper {

    /**
     * The caller starts the camera and gallery intents with REQUEST_CAMERA and REQUEST_GALLERY so
     * that handleResult recognises them; only picked starts a request with REQUEST_CROP.
     */
    public static final int REQUEST_CROP = 126;
    public static final int REQUEST_GALLERY = 127;
    public static final int REQUEST_CAMERA = 128;

    /** The longest side of a compressed copy, in pixels. */
    private static final int COMPRESS_SIZE = 1280;

    /**
     * The camera writes the full photo to params.cameraUri and returns no URI of its own, so
     * handleResult reads the result back from that same field.
     */
    public static Intent buildCameraIntent(CropParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.cameraUri);
        return intent;
    }

    /**
     * The chosen image comes back as the data URI of the result Intent, which handleResult checks
     * before use.
     */
    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * With return-data false the cropped image is not put into the result Intent; the crop writes
     * a JPEG of outputX by outputY to params.uri, and handleResult reads it from there.
     */
    static Intent buildCropIntent(Uri source, CropParams params) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", params.outputX);
        intent.putExtra("outputY", params.outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null) {
            return;
        }
        // Any result code other than RESULT_OK becomes onCancel, whatever the request code, so a
        // cancelled crop is reported the same way as a cancelled pick.
        if (resultCode != Activity.RESULT_OK) {
            handler.onCancel();
            return;
        }
        CropParams params = handler.getCropParams();
        switch (requestCode) {
            case REQUEST_CAMERA:
                picked(handler, params, params.cameraUri);
                break;
            case REQUEST_GALLERY:
                // A gallery result with no Intent or no data URI is reported through onFailed
                // instead of passing a null URI on to picked.
                if (data == null || data.getData() == null) {
                    handler.onFailed("没有选中照片");
                } else {
                    picked(handler, params, data.getData());
                }
                break;
            case REQUEST_CROP:
                // The result Intent is not read here, because the crop wrote its output to
                // params.uri.
                done(handler, params, params.uri);
                break;
            // With RESULT_OK, request codes other than these three give no callback at all.
            default:
                break;
        }
    }

    /**
     * Starts a crop when params.enable is set, and otherwise finishes at once. A crop started here
     * comes back later through handleResult as REQUEST_CROP.
     */
    private static void picked(CropHandler handler, CropParams params, Uri photo) {
        if (params.enable) {
            handler.handleIntent(buildCropIntent(photo, params), REQUEST_CROP);
        } else {
            done(handler, params, photo);
        }
    }

    private static void done(CropHandler handler, CropParams params, Uri photo) {
        // Compression needs a filesystem path, so it is skipped both when compress is off and when
        // the scheme is not file. In either case the photo is reported unchanged through
        // onPhotoCropped.
        if (!params.compress || !"file".equals(photo.getScheme())) {
            handler.onPhotoCropped(photo);
            return;
        }
        File source = new File(photo.getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits COMPRESS_SIZE. For a 4000×3000
        // photo: 4000/1 and 4000/2 are over 1280, and 4000/4 = 1000 is not, so inSampleSize is 4
        // and the decode is about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds has to be cleared first, or this second decode would again return no
        // bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            handler.onFailed("照片读取失败");
            return;
        }
        // The copy is written as compress_ plus the source name in the same directory, and
        // FileOutputStream replaces any file of that name already there.
        File out = new File(source.getParentFile(), "compress_" + source.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The copy is always JPEG at quality 80, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            handler.onFailed("照片保存失败");
            return;
        }
        // A compressed result arrives through onCompressed, not onPhotoCropped, so handlers have
        // to handle both callbacks.
        handler.onCompressed(Uri.fromFile(out));
    }
}
