/** Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: an arrow, a title and a last-update time in a row, shown while refreshing. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    protected final ImageView mArrowView;
    protected final TextView mTitleText;
    protected final TextView mLastUpdateText;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mArrowView = new ImageView(context);
        mTitleText = new TextView(context);
        // The title is fixed and the last-update text stays empty in this stub, while the library
        // changes the title with the pull state and shows the last update time.
        mTitleText.setText("正在刷新...");
        mLastUpdateText = new TextView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.addView(mTitleText);
        texts.addView(mLastUpdateText);
        addView(mArrowView);
        addView(texts);
    }

    public ClassicsHeader setTextSizeTitle(float sizeDp) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        return this;
    }

    public ClassicsHeader setTextSizeTime(float sizeDp) {
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        return this;
    }

    public ClassicsHeader setDrawableArrowSize(float sizeDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                getResources().getDisplayMetrics());
        mArrowView.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
