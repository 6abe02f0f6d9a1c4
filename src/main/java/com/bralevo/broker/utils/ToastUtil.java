package com.bralevo.broker.utils;

import android.content.Context;
import android.widget.Toast;

import com.bralevo.broker.MyApplication;

public class ToastUtil {

    /**
     * The int overloads take a string resource id. Passing a plain number that isn't an id throws
     * Resources.NotFoundException.
     */
    public static void MyToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * MyToast, showMsg and showToast all show a short toast the same way. They differ only in
     * name.
     */
    public static void MyToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** 用应用上下文提示 */
    public static void show(String msg) {
        Toast.makeText(MyApplication.applicationContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMsg(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The only helper here that uses LENGTH_LONG.
     */
    public static void showToastForLongTime(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
