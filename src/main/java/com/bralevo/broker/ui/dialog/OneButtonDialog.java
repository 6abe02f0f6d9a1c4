/*
 * Shows a one-button notice dialog sized to 70 percent of the screen width, with settable message
 * and button text. It calls an optional listener when the button is tapped. onCreate inflates the
 * layout and looks up both text views, so setTitle and setYes_bind work only after the dialog has
 * been created, for example after show().
 */
package com.bralevo.broker.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.shop.mobile.broker.R;

public class OneButtonDialog extends Dialog  implements View.OnClickListener {
    private Activity context;
    private OnOKClickListener clickListener;
    private TextView yes_bind;
    private TextView tv_tishiyu;

    /**
     * context must be an Activity: it is cast here and later used for its WindowManager.
     */
    public OneButtonDialog(Context context, int theme) {
        super(context, theme);
        this.context = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onebutton_dialog);
        tv_tishiyu= (TextView) findViewById(R.id.tv_tishiyu);
        WindowManager windowManager = this.context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // On a display 1080 pixels wide the window is 756 pixels wide, and its height follows the
        // content.
        params.width = (int) (display.getWidth() * 0.7);
        getWindow().setAttributes(params);
        // An empty BitmapDrawable replaces the default window background.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        yes_bind = (TextView) findViewById(R.id.yes_bind);
        yes_bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes_bind:
// 防止暴力操作
                EnableDelayUtil.setDelayed(yes_bind);

                Log.d("SimpleDialogActivity", "------------要删除的id是=");
                if (clickListener != null) {
                    clickListener.onClick();
                }
                // cancel() rather than dismiss() also fires any OnCancelListener set on the
                // dialog.
                this.cancel();
                break;
        }
    }

    public interface OnOKClickListener {
        public void onClick();
    }

    public void setOnOKClickListener(OnOKClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Overloads Dialog.setTitle for a String argument and sets the message text view instead of
     * the window title. tv_tishiyu is still null before onCreate.
     */
    public void  setTitle(String title){
        tv_tishiyu.setText(title);
    }
    public void  setYes_bind(String title){
        yes_bind.setText(title);
    }
}
