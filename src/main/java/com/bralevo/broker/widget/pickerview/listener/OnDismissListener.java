/*
 * Defines the callback that fires when a picker popup is dismissed.
 */
package com.bralevo.broker.widget.pickerview.listener;

/**
 * Pop window监听事件
 */

public interface OnDismissListener {
    /**
     * The object passed in is untyped, so listeners must cast it.
     */
    void onDismiss(Object o);
}
