package com.bralevo.wallet.widget;

/**
 * Two-button answer of a confirm dialog.
 */
public interface ICallBack {
    /**
     * confirm() for the positive button, cancel() for the other.
     */
    void confirm();

    void cancel();
}
