package com.bralevo.broker.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

/**
 * Shows a customer's stored address ("latitude"/"longitude" extras) as a marker on the map.
 */
public class BaiduMapShowActivity extends TeachingAddressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after super.onCreate, which has set up the layout holding the title view; only the
        // title differs here.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_textView)).setText("客户地址");
    }
}
