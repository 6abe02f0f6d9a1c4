/*
 * Full-screen popup with a title, a scrollable text body and an OK button that closes it. The
 * constructor builds and configures the whole window; showWindow centres it over the parent's
 * window, and both dismissWindow and the button close it only while it is showing.
 */
package com.bralevo.broker.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

public class ContentShowPopupWindow extends PopupWindow implements View.OnClickListener{
    private TextView mDialogTitle;
    private TextView mDialogContent;
    Button btn;


    public ContentShowPopupWindow(@NonNull Context context ) {
        initView(context);
    }
    @SuppressWarnings("deprecation")
    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_content_layout, null);
        mDialogTitle= (TextView) view.findViewById(R.id.tv_dialog_content_title);
        mDialogContent= (TextView) view.findViewById(R.id.tv_dialog_content);
        // Lets the body scroll inside its bounds when the text is longer than the view.
        mDialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn = (Button) view.findViewById(R.id.btn_dialog_content_ok);
        btn.setOnClickListener(this);
        setContentView(view);
        //设置宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置高
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        // Focusable so the window receives the back key and closes on it.
        this.setFocusable(true);
        //点击外面消失
        this.setOutsideTouchable(true);
        this.update();
      /*
       *显示状态为透明
       */
        ColorDrawable dw = new ColorDrawable(0);
        // A background drawable, here fully transparent, is needed for outside touches to close
        // the window.
        this.setBackgroundDrawable(dw);
       /*
        *动画效果
        */
        this.setAnimationStyle(R.style.AnimationPreview);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_dialog_content_ok:
                if(isShowing()){
                    dismiss();
                }
                break;
        }
    }

    /**
     * A second call while visible is ignored, so the window is never shown twice.
     */
    public void showWindow(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissWindow() {
        if (isShowing()) {
            dismiss();
        }
    }
}
