/*
 * Builds a centered two-button dialog whose title and button labels come from the constructor,
 * with a delete mode that gives the confirm button its own background. The full constructor
 * normalizes the mode and stores the texts and listener. onCreate inflates the layout, and
 * initView sizes the window, looks up the views, applies any accepted texts and routes both
 * buttons to onClick. onClick forwards to the ClickListener's confirm or cancel but does not
 * dismiss, so the listener has to close the dialog. Touches outside the window do not cancel it.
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

/**
 * 标准双按钮对话框,区分通用模式和删除模式
 */
public class StandardMutiBtnDialog extends Dialog implements View.OnClickListener{
    /**
     * These are the accepted mode values. Any other value passed to the full constructor falls
     * back to COMMON_MODE.
     */
    public static final  int COMMON_MODE = 1;
    public static final  int DELETE_MODE = 2;


    /**
     * initView fills these fields with findViewById, and StandardMutiBtnDialog_ViewBinding can
     * also set them.
     */
    @BindView(R.id.dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.dialog_btn_confirm)
    Button mDialogBtnConfirm;
    @BindView(R.id.dialog_btn_cancel)
    Button mDialogBtnCancel;

    private Context mContext;
    private int mode;
    private String title;
    private String confirmBtn;
    private String cancelBtn;

    public interface  ClickListener {
        //点击确定按钮
         void  confirm();
        //点击取消按钮
        void cancel();

    }

    private ClickListener mListener;


    /**
     * Example: mode 7 is neither 1 nor 2, so the stored mode becomes COMMON_MODE (1) and the
     * confirm button keeps the layout's background.
     */
    public StandardMutiBtnDialog(@NonNull Context context, int mode, String title, String confirm, String cancel, ClickListener listener) {
        super(context, R.style.Standard_Btn_Dialog);
        mContext = context;
        this.mode = mode;
        //若mode不对，则改为默认的通用模式
        if (mode != COMMON_MODE && mode != DELETE_MODE) {
            this.mode = COMMON_MODE;
        }
        this.title = title;
        confirmBtn = confirm;
        cancelBtn = cancel;
        mListener = listener;
    }

    /**
     * This constructor sets no mode, texts or listener. The mode stays 0, so there is no delete
     * styling, and button taps call nothing.
     */
    public StandardMutiBtnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_muti_btn_dialog);
        initView();
    }

    private void initView() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // The window animations come from the same style resource that is used as the dialog
        // theme.
        getWindow().setWindowAnimations(R.style.Standard_Btn_Dialog);

        setCanceledOnTouchOutside(false);

        mDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mDialogBtnConfirm = (Button) findViewById(R.id.dialog_btn_confirm);
        mDialogBtnCancel =  (Button) findViewById(R.id.dialog_btn_cancel);

        mDialogBtnConfirm.setOnClickListener(this);
        mDialogBtnCancel.setOnClickListener(this);

        // A text is applied only when StringUtils.stringEnable accepts it; otherwise the layout's
        // own text stays.
        if (StringUtils.stringEnable(title)) {
            mDialogTitle.setText(title);
        }
        if (StringUtils.stringEnable(confirmBtn)) {
            mDialogBtnConfirm.setText(confirmBtn);
        }
        if (StringUtils.stringEnable(cancelBtn)) {
            mDialogBtnCancel.setText(cancelBtn);
        }
        if (mode == DELETE_MODE) {
            mDialogBtnConfirm.setBackgroundResource(R.drawable.bg_6_f41942);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_btn_cancel:
                if (mListener != null) {
                    mListener.cancel();
                }
                break;
            case R.id.dialog_btn_confirm:
                if (mListener != null) {
                    mListener.confirm();
                }
                break;
        }
    }
}
