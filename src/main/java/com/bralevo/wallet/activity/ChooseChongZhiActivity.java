package com.bralevo.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;

/**
 * 选择充值方式. The only way in the app is the ERP account (ERP账户转入); the caller gets
 * RESULT_OK once it has been started, so it can refresh the balance.
 */
public class ChooseChongZhiActivity extends UIFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_choose_chongzhi);
        ((TextView) findViewById(R.id.title_textView)).setText("充值");
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.ll_erp_zhuanru).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // Leaves without setting a result, so the caller gets RESULT_CANCELED and does not
                // refresh.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_erp_zhuanru:
                startActivity(new Intent(mContext, MoneyIntoActivity.class));
                // Set before finishing so the caller sees it; it only means the transfer screen
                // was opened, not that money arrived.
                setResult(RESULT_OK);
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
}
