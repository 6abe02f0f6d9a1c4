/*
 * Shows two contact choices, chat and phone, and forwards the user's choice to an ICallBack.
 * onCreate inflates the layout, and initView wires both views and puts the stored phone number
 * into the phone option's label. The chat view calls iCallBack.cancel() and the phone view calls
 * iCallBack.confirm(). The dialog does not dismiss itself.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.widget.ICallBack;

public class ZiXunDialog extends Dialog implements View.OnClickListener {
    private TextView take_phone;
    /**
     * This must be non-null, because onClick calls it without a check.
     */
    private ICallBack iCallBack;
    private String phone;

    public ZiXunDialog(Context context, int themeResId, ICallBack iCallBack, String phone) {
        super(context, themeResId);
        this.iCallBack = iCallBack;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zixun);
        initView();
    }

    public void initView() {
        findViewById(R.id.to_chat).setOnClickListener(this);
        take_phone = (TextView) findViewById(R.id.take_phone);
        take_phone.setOnClickListener(this);
        // The phone number is built into the label at creation time, so changing the phone field
        // afterwards does not update the text.
        take_phone.setText("电话咨询（" + phone + "）");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_chat:
                iCallBack.cancel();
                break;
            case R.id.take_phone:
                iCallBack.confirm();
                break;
        }

    }
}
