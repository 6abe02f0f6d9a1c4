package com.bralevo.broker.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView photo gestures: a tap is reported with its place relative to the view
 * (0..1 across and down), and a double tap switches between fitting the photo and doubling it.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector detector;
    private OnPhotoTapListener photoTapListener;
    private boolean zoomed;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Called only after the double-tap timeout has passed, so a double tap never also
            // reports a tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    // Dividing by at least 1 keeps a tap before layout (width 0) from giving
                    // infinity; a tap at x=150 on a 300 px view gives 0.5.
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            e.getX() / Math.max(1, PhotoViewAttacher.this.imageView.getWidth()),
                            e.getY() / Math.max(1, PhotoViewAttacher.this.imageView.getHeight()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Scales the view itself, so the photo grows about the view's pivot, its centre
                // unless set.
                zoomed = !zoomed;
                float scale = zoomed ? 2f : 1f;
                PhotoViewAttacher.this.imageView.setScaleX(scale);
                PhotoViewAttacher.this.imageView.setScaleY(scale);
                return true;
            }
        });
        // Replaces any touch listener set earlier; onTouch consumes every event, so the view's own
        // click handling never runs.
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
