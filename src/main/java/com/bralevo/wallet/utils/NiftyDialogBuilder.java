/*
 * Declares only a callback interface with an ok and a cancel method.
 */
package com.bralevo.wallet.utils;

/**
 * 提示框的按钮回调（DialogLin.showDialog）
 */
public class NiftyDialogBuilder {

    public interface OnNiftyDialogCallBack {
        void onOk(String msg);

        void onCancel();
    }
}
