/** Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a progress image and a title in a row, shown while loading more. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    protected final ImageView mProgressView;
    protected final TextView mTitleText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mProgressView = new ImageView(context);
        mTitleText = new TextView(context);
        // The title is fixed in this stub, while the library's ClassicsFooter changes it with the
        // load state.
        mTitleText.setText("正在加载...");
        addView(mProgressView);
        addView(mTitleText);
    }

    public ClassicsFooter setDrawableSize(float sizeDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                getResources().getDisplayMetrics());
        mProgressView.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    public ClassicsFooter setTextSizeTitle(float sizeDp) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
