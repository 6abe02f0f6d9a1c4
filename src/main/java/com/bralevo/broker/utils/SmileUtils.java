package com.bralevo.broker.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * 聊天文字（表情以原文显示）
 */
public class SmileUtils {

    /**
     * Returns the text as a SpannableString with no spans added, so emoji show as their own
     * characters.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
