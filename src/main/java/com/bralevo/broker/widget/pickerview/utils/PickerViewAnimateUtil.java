/*
 * Maps a popup gravity to its slide-in or slide-out animation resource.
 */
package com.bralevo.broker.widget.pickerview.utils;

import android.view.Gravity;

import com.bralevo.shop.mobile.broker.R;

/**
 * 弹出窗口动画工具类
 *
 */
public class PickerViewAnimateUtil {

    /**
     * Returned when no animation matches; callers must check for it before using the value as a
     * resource id.
     */
    private static final int INVALID = -1;

    /**
     * 获取动画
     * @param gravity
     * @param isInAnimation
     * @return
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Only Gravity.BOTTOM maps to an animation. For example, Gravity.TOP falls through the
        // switch.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        // Any gravity other than BOTTOM ends up here and yields -1.
        return INVALID;
    }

}
