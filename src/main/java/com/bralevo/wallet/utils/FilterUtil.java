package com.bralevo.wallet.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤
 */
public class FilterUtil {

    /** 去掉表情符号（含代理对字符） */
    public static final InputFilter FILTER_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            boolean removed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Both halves of a surrogate pair are dropped, so characters beyond the BMP go
                // whole, never half.
                if (Character.isSurrogate(c) || (c >= 0x2300 && c <= 0x23FF) || (c >= 0x2600 && c <= 0x27BF)
                        || (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F || c == 0x200D) {
                    removed = true;
                } else {
                    sb.append(c);
                }
            }
            // null keeps the typed text as it is, spans included, when nothing was removed.
            return removed ? sb.toString() : null;
        }
    };
}
