/*
 * Defines the hook that fills in a list row's swipe menu.
 */
package com.bralevo.broker.widget.mylistview.swapmenu;

/**
 * 
 * <p>SwipeMenuListView中滑动菜单显示内容。</p>
 */
public interface SwipeMenuCreator {

	/**
	 * Receives the menu to fill in, and returns nothing.
	 */
	void create(SwipeMenu menu);

}
