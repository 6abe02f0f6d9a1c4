package com.bralevo.broker.widget.mylistview.swapmenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的滑动菜单，由SwipeMenuCreator填充
 */
public class SwipeMenu {

    private final Context mContext;
    /**
     * Items keep the order they were added. The index given to onMenuItemClick is a position in
     * this list.
     */
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }
}
