/*
 * Keeps two static progress-dialog slots, one cancelable and one not. Each show method first
 * dismisses whatever is in its own slot, so each slot holds at most one dialog. The dismiss
 * methods always clear their slot, even when the dialog had already closed.
 */
package com.bralevo.broker.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One cancelable and one non-cancelable progress dialog.
 */
public class DialogUtil {

    private static ProgressDialog dialog;
    private static ProgressDialog dialogUnCancelable;

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "加载中...");
    }

    public static void showProgressDialog(Context context, String msg) {
        // Dismissing first keeps a repeated show from leaving an earlier dialog open with no
        // reference to it.
        dismissDialog();
        dialog = create(context, msg, true);
    }

    public static void showProgressDialog_Uncancle(Context context) {
        showProgressDialog_UnCancelable(context, "加载中...");
    }

    public static void showProgressDialog_UnCancelable(Context context, String msg) {
        dismissDialog_UnCancelable();
        dialogUnCancelable = create(context, msg, false);
    }

    private static ProgressDialog create(Context context, String msg, boolean cancelable) {
        ProgressDialog d = new ProgressDialog(context);
        d.setMessage(msg);
        d.setCancelable(cancelable);
        // A touch outside never closes either kind. The cancelable one can still be closed with
        // back.
        d.setCanceledOnTouchOutside(false);
        // Shown immediately; callers get no handle to the dialog and close it only through the
        // dismiss methods.
        d.show();
        return d;
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static void dismissDialog_UnCancelable() {
        if (dialogUnCancelable != null && dialogUnCancelable.isShowing()) {
            dialogUnCancelable.dismiss();
        }
        dialogUnCancelable = null;
    }
}
