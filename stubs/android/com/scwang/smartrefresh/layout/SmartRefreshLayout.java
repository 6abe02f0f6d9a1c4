/**
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a FrameLayout around the content that
 * keeps the app-wide default header and footer creators. Pull-to-refresh and load-more are not
 * done yet.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    protected static DefaultRefreshHeaderCreator sHeaderCreator;
    protected static DefaultRefreshFooterCreator sFooterCreator;

    protected int[] mPrimaryColorsId;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColorsId = primaryColorId;
        return this;
    }
}
