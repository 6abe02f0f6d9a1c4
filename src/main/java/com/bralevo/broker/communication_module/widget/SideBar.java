/*
 * Draws the 27 entries of LETTERS top to bottom in equal-height cells and maps each touch's y
 * position to one of them. When the finger enters a new cell, chosen is updated, the listener is
 * called and the letter appears in the optional overlay view. Lifting or cancelling the touch
 * clears the choice and hides the overlay. onDraw reads chosen to pick the highlight colour, and
 * every touch event triggers a redraw through invalidate.
 */
package com.bralevo.broker.communication_module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index beside the contact list: touching a letter reports it and shows it large in the
 * overlay text view.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is selected, so onDraw highlights no cell.
     */
    private int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp is converted to pixels with scaledDensity, so the letters follow the user's font
        // size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each cell is 1/27 of the height, and the baseline sits a quarter cell above the cell's
        // bottom. In a 540 px view the cells are 20 px, so "A" is drawn at y = 15.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(0xF4, 0x69, 0x4B) : Color.rgb(0x66, 0x66, 0x66));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a cell index. At y = 270 in a 540 px view, 270 / 540 * 27 = 13.5, which
        // truncates to 13, "N". A touch outside the view gives an index out of range, which the
        // branch below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else if (index >= 0 && index < LETTERS.length && index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the gesture, so the move and up events keep arriving at this view.
        return true;
    }
}
