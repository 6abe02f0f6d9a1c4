/*
 * Shows the agreement layout, titled from the deal_title string resource.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

/**
 * 用户服务协议 page, opened from registration.
 */
public class DealActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.deal_title);
    }
}
