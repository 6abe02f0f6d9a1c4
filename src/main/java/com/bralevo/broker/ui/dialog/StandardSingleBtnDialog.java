/*
 * Shows a centered dialog with a title and a single confirm button, using the default dialog
 * theme. The constructor stores the texts. onCreate inflates the layout, and initView sizes the
 * window, looks up the views, applies any accepted texts and wires the button. The listener is
 * supplied later through setListener. A tap calls its confirm method but does not dismiss the
 * dialog, and outside touches do not cancel it.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;

public class StandardSingleBtnDialog extends Dialog implements View.OnClickListener{

    @BindView(R.id.dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.dialog_btn_confirm)
    Button mDialogBtnConfirm;

    private Context mContext;
    private String title;
    private String confirmBtn;
    /**
     * This stays null until setListener is called, and a tap with no listener does nothing.
     */
    private ConfirmListener mListener;

    public interface ConfirmListener {
        //点击确认按钮
        void  confirm();
    }


    public StandardSingleBtnDialog(@NonNull Context context, String title, String confirm) {
        super(context);
        mContext = context;
        this.title = title;
        confirmBtn = confirm;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_single_btn_dialog);
        initView();
    }

    private void initView() {
        // Wrap-content width and height with centered gravity let the layout decide the dialog's
        // size.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        setCanceledOnTouchOutside(false);

        mDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mDialogBtnConfirm = (Button) findViewById(R.id.dialog_btn_confirm);

        mDialogBtnConfirm.setOnClickListener(this);

        // A blank or rejected text leaves the layout's default title or button label in place.
        if (StringUtils.stringEnable(title)) {
            mDialogTitle.setText(title);
        }
        if (StringUtils.stringEnable(confirmBtn)) {
            mDialogBtnConfirm.setText(confirmBtn);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_btn_confirm:
                if (mListener != null) {
                    mListener.confirm();
                }
                break;
        }
    }

    public ConfirmListener getListener() {
        return mListener;
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }
}
