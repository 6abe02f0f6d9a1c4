package com.bralevo.broker.utils;

import android.content.Context;
import android.widget.Toast;

public class ToolLinlUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The 0.5f rounds to nearest for positive values: at density 1.5, 3dp gives 4.5 + 0.5 = 5 px
     * rather than 4. Negative values are not rounded this way.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 11位手机号 */
    public static boolean isMobileNO(String mobile) {
        // Same rule as StringUtils.isPhone: a 1 followed by ten digits.
        return StringUtils.isPhone(mobile);
    }

    /** 15或18位身份证号 */
    public static boolean personIdValidation(String id) {
        // Accepts either the 18-character or the 15-digit shape.
        return StringUtils.matchesIDCardE(id) || StringUtils.matchesIDCardF(id);
    }
}
