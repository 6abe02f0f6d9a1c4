/*
 * Subclass of ui.CircleImageView that adds nothing. Its three constructors forward unchanged, so
 * layouts using this class name get the same circular clip.
 */
package com.bralevo.broker.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（同 ui.CircleImageView）
 */
public class CircleImageView extends com.bralevo.broker.ui.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
