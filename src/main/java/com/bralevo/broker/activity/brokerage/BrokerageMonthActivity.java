/*
 * Sets the title 月度佣金 and gives the RecyclerView a vertical LinearLayoutManager. ButterKnife fills
 * both @BindView fields from the layout.
 */
package com.bralevo.broker.activity.brokerage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.shop.mobile.broker.R;

/**
 * 月度佣金: the screen its binding describes (a title and a list). Nothing in the app starts it.
 */
public class BrokerageMonthActivity extends UIFragmentActivity {

    @BindView(R.id.broke_month_recycler_view)
    RecyclerView mBrokeMonthRecyclerView;
    @BindView(R.id.title_textView)
    TextView mTitleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brokerage_month);
        // Must come after setContentView, because binding looks the ids up in that content. Run
        // earlier, the required views are missing and binding throws.
        ButterKnife.bind(this);
        mTitleTextView.setText("月度佣金");
        mBrokeMonthRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
