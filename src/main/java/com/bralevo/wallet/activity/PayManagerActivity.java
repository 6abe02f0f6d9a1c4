/*
 * Shows the payment management screen, with a back button and two rows: one changes the payment
 * password and one recovers it. Both rows first read the static KoClaWalletActivity.mimaOk flag.
 * When the flag is true, each row goes straight to its own screen. When it is false, both show the
 * same prompt, whose confirm button opens SetPayPswActivity with the extra "first" set to true.
 */
package com.bralevo.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.widget.ICallBack;
import com.zcw.togglebutton.ToggleButton;

public class PayManagerActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Reused by every click branch to hold the intent it is about to launch, and rebuilt each
     * time, so no value carries from one click to the next.
     */
    private Intent mIntent;
    private ToggleButton tog_zidongxufei;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_paymanager);
        // initView looks up views by id, so it must run after setContentView or findViewById
        // returns null.
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title_textView)).setText("支付管理");

        findViewById(R.id.left_button).setOnClickListener(this);
        tog_zidongxufei = (ToggleButton) findViewById(R.id.tog_zidongxufei);
        findViewById(R.id.ll_xiugaimima).setOnClickListener(this);
        findViewById(R.id.ll_wangjimima).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_xiugaimima:
                // With a password already set, the change row opens SetPayPswActivity without the
                // "first" extra, unlike the first-use path in the dialog below.
                if (KoClaWalletActivity.mimaOk) {
                    //调修改密码
                    mIntent = new Intent(mContext, SetPayPswActivity.class);
                    startActivity(mIntent);
                } else {
                    creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
                        @Override
                        public void confirm() {
                            mIntent = new Intent(mContext, SetPayPswActivity.class);
                            mIntent.putExtra("first", true);
                            startActivity(mIntent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

                break;
            case R.id.ll_wangjimima:
                // The recovery row opens TestPhoneActivity only once a password exists; before
                // that it offers the same first-time setup as the change row.
                if (KoClaWalletActivity.mimaOk) {
                    startActivity(new Intent(mContext, TestPhoneActivity.class));
                } else {
                    creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
                        @Override
                        public void confirm() {
                            mIntent = new Intent(mContext, SetPayPswActivity.class);
                            mIntent.putExtra("first", true);
                            startActivity(mIntent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
        }
    }
}
