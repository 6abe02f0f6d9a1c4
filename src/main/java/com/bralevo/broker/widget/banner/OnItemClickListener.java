/*
 * Defines the callback the banner uses to report a click on an item.
 */
package com.bralevo.broker.widget.banner;

/**
 * Banner 监听事件
 *
 */
public interface OnItemClickListener {
	/**
	 * Receives the position of the clicked item.
	 */
	void onItemClick(int position);
}
