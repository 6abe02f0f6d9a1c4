package com.bralevo.broker.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for one photo of a gallery page, with tap and double-tap zoom through
 * PhotoViewAttacher.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER is the unzoomed state; a double tap scales the whole view to 2x and back.
        setScaleType(ScaleType.FIT_CENTER);
        // The attacher takes over this view's touch listener.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
