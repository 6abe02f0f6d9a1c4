/*
 * Draws a numeric password entry as six equal boxes across the view's width, with a filled dot in
 * each box that holds a typed digit. The constructor caps input at six characters, asks for a
 * numeric password keyboard and hides the cursor. onDraw paints over the whole view without
 * calling super, so the typed characters themselves are never drawn.
 */
package com.bralevo.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit pay password field: six boxes, a dot for each digit typed.
 */
public class PasswordInputView extends EditText {
    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        dotPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Boxes split the width evenly, so a 600 px wide view gives 100 px boxes. Each stroke is
        // inset one pixel on both sides so neighbouring borders don't overlap.
        float box = w / (float) LENGTH;
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, h - 1, borderPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(i * box + box / 2, h / 2f, Math.min(box, h) / 8f, dotPaint);
        }
    }
}
