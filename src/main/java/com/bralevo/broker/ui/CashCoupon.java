/*
 * Builds, entirely in code, a bordered row that spans the parent's width with 10dp side margins
 * and holds a single centred grey label. Text is written and read only through setText and
 * getText, which both go to that label. The row makes itself clickable and focusable and registers
 * itself as its own click listener.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

/**
 * <pre>
 *     desc   : 优惠劵
 * </pre>
 */
public class CashCoupon extends LinearLayout implements View.OnClickListener {
    /**
     * Created once in the constructor and final, so setText and getText always act on the same
     * child view.
     */
    private final TextView textView;
    private Context mContext;

    public CashCoupon(Context context) {
        super(context);
        mContext = context;

        setBackgroundResource(R.drawable.linear_nocorner_gray_stoke);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margins only take effect if the parent accepts these LinearLayout params; a parent
        // may replace them when the view is added.
        layoutParams.setMargins(dp2px(10), 0, dp2px(10), 0);
        setLayoutParams(layoutParams);
        // Adds 20dp of space left and right and 10dp above and below the label, inside the grey
        // border.
        setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(10));

        TextView textView = new TextView(context);
        // The single-argument setTextSize is in sp, so the label scales with the user's font
        // setting.
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        this.textView = textView;
        this.setClickable(true);
        this.setFocusable(true);
        this.setOnClickListener(this);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result. For example, at
     * density 1.5, 10dp gives 15px, and 3dp gives 4.5, which becomes 4px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
    }
}
