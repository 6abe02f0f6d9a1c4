/*
 * Shows the wallet balance handed in by the caller and sends the user on to top up or withdraw.
 * Both amounts arrive as string extras in initView and only pass through unchanged. Top-up is
 * started for a result, and an OK result closes this screen as well. Withdrawal forwards the
 * amounts and closes this screen at once.
 */
package com.bralevo.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;

/**
 * 类作用描述  钱包余额
 */

public class BalanceActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Reused for whichever screen is being started.
     */
    private Intent intent;
    private TextView tv_zongJinE;
    private String zongJinENew;
    private String keYongYuE;
    /**
     * Request code for the top-up screen; it must match the literal 1 passed at the top-up launch.
     */
    private static final int code = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_balance);
        initView();

    }

    public void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.title_textView);
        titleTextView.setText("钱包");

        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.btn_chongzhi).setOnClickListener(this);
        findViewById(R.id.btn_tixian).setOnClickListener(this);
        tv_zongJinE = (TextView) findViewById(R.id.tv_zongJinE);

        // Amounts are read as raw strings under the keys "zongJinENew" and "keYongJinE". No number
        // parsing or formatting is done.
        zongJinENew = getIntent().getStringExtra("zongJinENew");
        keYongYuE = getIntent().getStringExtra("keYongJinE");
        tv_zongJinE.setText(zongJinENew);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the top-up result is handled; other request codes are ignored.
        if (requestCode == code) {
            if (resultCode == RESULT_OK) {
                AppManager.getAppManager().finishActivity();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button: // 返回按钮
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_chongzhi: // 充值
                intent = new Intent(mContext, ChooseChongZhiActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_tixian: // 提现
                // The available amount is read under "keYongJinE" but forwarded under "keYongYuE",
                // so the next screen must read that key.
                intent = new Intent(mContext, MeTiXianActivity.class);
                intent.putExtra("zongJinENew", zongJinENew);
                intent.putExtra("keYongYuE", keYongYuE);
                startActivity(intent);
                // This screen closes right after the launch, so backing out of withdrawal does not
                // return here.
                AppManager.getAppManager().finishActivity();
                break;
        }
    }


}
