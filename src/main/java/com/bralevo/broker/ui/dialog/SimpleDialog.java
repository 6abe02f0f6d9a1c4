/*
 * Shows a confirm/cancel dialog with a message, sized to 70% of the hosting Activity's screen
 * width. The constructor stores the message and the Activity. onCreate inflates the layout, fills
 * in the message, sizes the window and wires both buttons to onClick. A button tap passes the
 * button to EnableDelayUtil, calls the matching optional listener set through setOnOKClickListener
 * or setOnNOClickListener, then cancels the dialog. The text setters act on views created in
 * onCreate, so they only take effect once the dialog has been shown.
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

public class SimpleDialog extends Dialog implements View.OnClickListener{
    private TextView tv_tishiyu,yes_bind,no_bind;
    private Activity context;
    private String message;
    public SimpleDialog(Context context,int dialog,String message) {
        super(context, dialog);
        // The context must be an Activity. The cast throws ClassCastException otherwise, and
        // onCreate needs this Activity's WindowManager to read the screen width.
        this.context=(Activity)context;
        this.message=message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_dialog);
        tv_tishiyu=(TextView)findViewById(R.id.tv_tishiyu);
        tv_tishiyu.setText(message);
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 70% of the display width, truncated to an int; a 1080-pixel-wide display gives
        // 756.
        p.width = (int)(d.getWidth()*0.7);
        getWindow().setAttributes(p);     //设置生效
        // An empty BitmapDrawable draws nothing, so it replaces the theme's window background and
        // leaves only the layout's own background visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        no_bind=(TextView)findViewById(R.id.no_bind);
        yes_bind=(TextView)findViewById(R.id.yes_bind);
        no_bind.setOnClickListener(this);
        yes_bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yes_bind:
                EnableDelayUtil.setDelayed(yes_bind);
                Log.d("SimpleDialogActivity","------------sure--------");
                Log.d("SimpleDialogActivity","------------sure--------");
                Log.d("SimpleDialogActivity","------------要删除的id是=");
                // The listener fires before cancel(), while the dialog is still open. The dialog
                // closes whether or not a listener was registered.
                if(clickListener!=null){
                    clickListener.onClick();
                }
				cancel();

                break;
            case R.id.no_bind:
                EnableDelayUtil.setDelayed(no_bind);
                Log.d("SimpleDialogActivity","------------cancle--------");
                Log.d("SimpleDialogActivity","------------cancle--------");
                if(onNOClickListener!=null){
                    onNOClickListener.onClick();
                }
                cancel();

                break;
        }
    }
    private OnOKClickListener clickListener;
    private OnNOClickListener onNOClickListener;
    public interface OnOKClickListener {
        void onClick();
    }
    public interface OnNOClickListener {
        void onClick();
    }
    public  void setOnOKClickListener(OnOKClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public  void setOnNOClickListener(OnNOClickListener clickListener) {
        this.onNOClickListener = clickListener;
    }

    /**
     * tv_tishiyu is assigned in onCreate, so calling this before the dialog is created throws
     * NullPointerException.
     */
    public void setTitle(String title){
        tv_tishiyu.setText(title);
    }

    /**
     * Before onCreate the button view is null and this call only logs. The text is not kept for
     * later, so call it after the dialog is shown.
     */
    public void setNoText(String title){
        if(no_bind==null){
            Log.d("SimpleDialogActivity","------------no_bind==null");
        }else {
            no_bind.setText(title);
        }

    }

    public void setYesText(String title){
        if(yes_bind==null){
            Log.d("SimpleDialogActivity","------------yes_bind==null");
        }else {
            yes_bind.setText(title);
        }

    }
}
