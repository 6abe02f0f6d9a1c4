package com.bralevo.broker.photopick;

import android.content.Intent;
import android.net.Uri;

/**
 * Receives what CropHelper makes of a camera, album or crop result.
 */
public interface CropHandler {

    void onPhotoCropped(Uri uri);

    /**
     * Gets the compressed copy; onPhotoCropped gets an uncompressed result.
     */
    void onCompressed(Uri uri);

    /**
     * Called for any result code other than RESULT_OK, including a cancelled crop.
     */
    void onCancel();

    void onFailed(String message);

    /** Starts the next step (the crop) for a result with the given request code. */
    void handleIntent(Intent intent, int requestCode);

    CropParams getCropParams();
}
