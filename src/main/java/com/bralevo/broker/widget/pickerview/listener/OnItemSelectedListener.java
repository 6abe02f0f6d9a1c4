package com.bralevo.broker.widget.pickerview.listener;

/**
 * wheelview item监听事件
 * Listener when item is selected
 */

public interface OnItemSelectedListener {
    /**
     * Receives the index of the wheel item now selected.
     */
    void onItemSelected(int index);
}
