package com.bralevo.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;

/**
 * 交易详情: one row of the transaction records, from the extras.
 */
public class JiaoYiDetailsActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_jiaoyi_details);
        ((TextView) findViewById(R.id.title_textView)).setText("交易详情");
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        ((TextView) findViewById(R.id.tv_jinqian)).setText("￥" + getIntent().getStringExtra("jinQian"));
        ((TextView) findViewById(R.id.tv_caozuo_leixing)).setText(getIntent().getStringExtra("caoZuoLeiXingStr"));
        ((TextView) findViewById(R.id.tv_caozuo_riqi)).setText(getIntent().getStringExtra("caoZuoRiQiStr"));
        ((TextView) findViewById(R.id.tv_jiaoyihao)).setText(getIntent().getStringExtra("jiaoYiHao"));
        ((TextView) findViewById(R.id.tv_shuoming)).setText(getIntent().getStringExtra("shuoMing"));
    }
}
