/*
 * Shows a withdrawal summary built from three intent extras: the bank card name with the card
 * number's last four digits, and the amount with a yuan sign. Either the back button or the OK
 * button closes the screen.
 */
package com.bralevo.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;

/**
 * 功能：提现详情
 *
 */
public class TiXianDetailActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView tv_yinhang, tv_tixianjine;
    private String yinHangKaMingCheng;
    private String yinHangKaHao;
    private String jinE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_tixian_detail);
        initView();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        ((TextView) findViewById(R.id.title_textView)).setText("提现详情");
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        tv_yinhang = (TextView) findViewById(R.id.tv_yinhang);
        tv_tixianjine = (TextView) findViewById(R.id.tv_tixianjine);

        yinHangKaMingCheng = getIntent().getStringExtra("yinHangKaMingCheng");
        yinHangKaHao = getIntent().getStringExtra("yinHangKaHao");
        jinE = getIntent().getStringExtra("jinE");

        // The card number must be present and at least four characters long, because
        // substring(length - 4, length) keeps only its tail. For example, "12345678" becomes
        // "5678", shown as "name(5678)".
        tv_yinhang.setText(yinHangKaMingCheng + "(" + yinHangKaHao.substring(yinHangKaHao.length() - 4, yinHangKaHao.length()) + ")");
        tv_tixianjine.setText("￥" + jinE);
    }

    @Override
    public void onClick(View v) {
        // Both registered buttons land here, so no view id check is needed. Each of them finishes
        // the activity through AppManager.
        AppManager.getAppManager().finishActivity();
    }

}
