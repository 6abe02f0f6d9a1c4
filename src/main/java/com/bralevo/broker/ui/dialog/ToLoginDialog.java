/*
 * Asks whether to go to login, with a confirm view and a cancel view. Confirm reports the string
 * "1" with request code 102 to the optional OnToLoginClickListener and then dismisses; cancel only
 * dismisses. init runs from onCreate and attaches both click handlers.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.broker.R;

public class ToLoginDialog extends Dialog implements View.OnClickListener {
    /**
     * This is the fixed value sent on confirm. Listeners receive it as a String, not a number.
     */
    private String TOLOGIN = "1";
    private LinearLayout relative_ok, relative_no;
    private Context context;

    /**
     * Without a listener, the confirm tap only closes the dialog; cancel still works.
     */
    public ToLoginDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ToLoginDialog(Context context, OnToLoginClickListener listener, int themeResId) {
        super(context, themeResId);
        this.context = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        init();
    }

    public void init() {
        relative_ok = (LinearLayout) findViewById(R.id.confirm_linear_sure);
        relative_ok.setOnClickListener(this);
        relative_no = (LinearLayout) findViewById(R.id.confirm_linear_canel);
        relative_no.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.confirm_linear_sure:
                if (mListener != null) {
                    // The listener runs before dismiss(), while the dialog is still showing.
                    mListener.getText(TOLOGIN, 102);
                }
                dismiss();
                break;
            case R.id.confirm_linear_canel:
                dismiss();
                break;
        }

    }

    private OnToLoginClickListener mListener;

    public interface OnToLoginClickListener {

        /**
         * requestCode is 102 for every call from this dialog.
         */
        void getText(String text, int requestCode);
    }
}
