package com.bralevo.wallet.bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bralevo.wallet.utils.NiftyDialogBuilder;

/**
 * 钱包提示框：同一时间只显示一个
 */
public class DialogLin {

    public enum BtnCount {
        ont, two
    }

    private static AlertDialog dialog;

    public static void showDialog(Context context, String title, final String msg, boolean cancelableOnTouchOutside,
                                  boolean cancelable, BtnCount btnCount, final NiftyDialogBuilder.OnNiftyDialogCallBack callBack) {
        // Only one dialog is up at a time; the static field holds the last dialog and its Context
        // until dismiss().
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // onOk gets back the message that was shown.
                        callBack.onOk(msg);
                    }
                });
        // With ont only 确定 exists; a back press or outside touch then calls neither callback.
        if (btnCount == BtnCount.two) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    callBack.onCancel();
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a second dismiss() does nothing.
        dialog = null;
    }
}
