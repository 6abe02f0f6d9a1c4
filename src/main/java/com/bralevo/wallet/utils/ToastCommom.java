package com.bralevo.wallet.utils;

/**
 * Toast settings object kept by the application.
 */
public class ToastCommom {

    private static ToastCommom toastCommom;

    private ToastCommom() {
    }

    /**
     * Lazy and not synchronized; call it from the main thread.
     */
    public static ToastCommom createToastConfig() {
        if (toastCommom == null) {
            toastCommom = new ToastCommom();
        }
        return toastCommom;
    }
}
