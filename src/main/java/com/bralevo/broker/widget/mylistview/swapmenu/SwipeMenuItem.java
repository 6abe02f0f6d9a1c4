package com.bralevo.broker.widget.mylistview.swapmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 滑动菜单中的一项（背景、宽度、文字）
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    /**
     * Width in pixels, used as is for the item's view. Left at 0, the item has no width.
     */
    private int width;
    private String title;
    /**
     * The unset default 0 is a fully transparent colour.
     */
    private int titleColor;
    /**
     * In sp. 0 or less keeps the TextView's default size.
     */
    private int titleSize;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
