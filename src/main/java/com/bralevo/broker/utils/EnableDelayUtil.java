/*
 * Disables a view and enables it again after one second. The enabling runs on the main looper's
 * Handler, and remove drops any enabling still pending.
 */
package com.bralevo.broker.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 防止重复点击: disables a view and enables it again after a short delay.
 */
public class EnableDelayUtil {

    private static final long DELAY = 1000;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void setDelayed(final View view) {
        view.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DELAY);
    }

    /** 取消未执行的恢复 */
    public static void remove() {
        // With a null token, this clears every pending re-enable for every view, so views disabled
        // earlier stay disabled until something enables them.
        handler.removeCallbacksAndMessages(null);
    }
}
