/*
 * Defines the callback that asks a list to load more items.
 */
package com.bralevo.broker.widget.mylistview;

/**
 * 加载更多接口
 */
public interface OnRefreshListener {
    /**
     * Takes no arguments, so the listener must track its own paging state.
     */
    void onLoadingMore();
}
