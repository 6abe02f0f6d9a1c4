/*
 * Sizes itself to the width its parent offers and to a height of that width times widthToHeight,
 * ignoring the height the parent proposes. The ratio comes from the ScaleLayout styleable and
 * defaults to 1.0, which makes the layout square. Children are then measured against those exact
 * dimensions.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralevo.shop.mobile.broker.R;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : 根据一个维度进行自适应，默认宽度
 * </pre>
 */
public class ScaleLayout extends RelativeLayout {
    private WeakReference<Context> contextRef;
    float widthToHeight;
    float defaultWidthToHeight = 1.0f;

    public ScaleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contextRef = new WeakReference<>(context);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ScaleLayout);
        // Reads index 0 of the ScaleLayout styleable and falls back to 1.0 when the attribute is
        // absent, as it is when attrs is null.
        widthToHeight = a.getFloat(0, defaultWidthToHeight);
        a.recycle();
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        contextRef = new WeakReference<>(context);
    }

    public ScaleLayout(Context context) {
        this(context, null);
        contextRef = new WeakReference<>(context);
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes only from the width. For example, a width of 1080 and a ratio of 0.5
        // give a height of 540. Under an UNSPECIFIED width spec, getDefaultSize returns 0, so both
        // sizes become 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                (int) (getDefaultSize(0, widthMeasureSpec) * widthToHeight));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();

        // EXACTLY specs force RelativeLayout to measure its children within exactly the computed
        // box, and super then records that size.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
