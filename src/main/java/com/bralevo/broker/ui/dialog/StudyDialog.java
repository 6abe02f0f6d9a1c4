/*
 * Offers four study-level options. A tap reports the chosen level to an OnStudyClickListener and
 * closes the dialog. onCreate inflates the layout, and init wires all four option views to
 * onClick. Each option maps to a fixed code from 0 to 3 and is sent together with request code
 * 102.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.broker.R;

public class StudyDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the option codes passed to the listener: study_xueqian 0, study_xiao 1, study_chu
     * 2 and study_gao 3.
     */
    private int QIAN = 0;
    private int XIAO = 1;
    private int CHU = 2;
    private int GAO = 3;
    private Context context;
    private LinearLayout study_chu, study_gao, study_xiao, study_xueqian;

    /**
     * This constructor leaves mListener null, so an option tap only dismisses the dialog.
     */
    public StudyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public StudyDialog(Context context, OnStudyClickListener listener, int themeResId) {
        super(context, themeResId);
        this.context = context;

        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_study);
        init();
    }

    public void init() {

        study_xiao = (LinearLayout) findViewById(R.id.study_xiao);
        study_chu = (LinearLayout) findViewById(R.id.study_chu);
        study_gao = (LinearLayout) findViewById(R.id.study_gao);
        // The study_xueqian view is wired directly and is not kept in its field.
        findViewById(R.id.study_xueqian).setOnClickListener(this);
        study_xiao.setOnClickListener(this);
        study_chu.setOnClickListener(this);
        study_gao.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // With no listener, any tap just dismisses and the switch never runs.
        if (mListener == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {

            case R.id.study_xueqian:
                mListener.getText(QIAN, 102);
                dismiss();
                break;
            case R.id.study_xiao:
                mListener.getText(XIAO, 102);
                dismiss();
                break;
            case R.id.study_chu:
                // Example: tapping study_chu calls getText(2, 102) and then dismisses.
                mListener.getText(CHU, 102);
                dismiss();
                break;
            case R.id.study_gao:
                mListener.getText(GAO, 102);
                dismiss();
                break;
        }
    }

    private OnStudyClickListener mListener;

    public interface OnStudyClickListener {

        /**
         * text carries the option code, not display text. requestCode is always 102 from this
         * dialog.
         */
        void getText(int text, int requestCode);
    }
}
