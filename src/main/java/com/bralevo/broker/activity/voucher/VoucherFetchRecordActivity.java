/*
 * Hosts two tabs of fetch records for one voucher batch, each a fragment created with the batch id
 * and a status flag of 0 or 1. The tab titles and fragments are kept in two parallel lists. The
 * shared adapter pairs them by index.
 */
package com.bralevo.broker.activity.voucher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.MyFragmentPagerAdapter;
import com.bralevo.broker.fragment.VoucherFetchRecordFragment;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;
import java.util.List;

public class VoucherFetchRecordActivity extends UIFragmentActivity {
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.voucher_fetch_vp)
    ViewPager voucherFetchVp;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;

    private MyFragmentPagerAdapter<VoucherFetchRecordFragment> mAdapter;
    private List<VoucherFetchRecordFragment> fragments;
    private List<String> mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_record);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitleTextView.setText("已领取记录");
        // Comes from the extra that the voucher screen puts on its intent.
        String mDaiJinQuanId = getIntent().getStringExtra("daiJinQuanId");
        fragments = new ArrayList<>();
        mTitle = new ArrayList<>();
        mTitle.add("未消耗");
        mTitle.add("已消耗");
        // Fragment order must match mTitle order, because the adapter matches each title to the
        // fragment at the same index.
        fragments.add(VoucherFetchRecordFragment.getInstance(mDaiJinQuanId, 0));
        fragments.add(VoucherFetchRecordFragment.getInstance(mDaiJinQuanId, 1));
        mAdapter = new MyFragmentPagerAdapter<>(getSupportFragmentManager(), fragments, mTitle);
        voucherFetchVp.setAdapter(mAdapter);
        // Called after setAdapter, because the tab layout builds its tabs from the pager's adapter
        // and its page titles.
        mSlidingTabLayout.setViewPager(voucherFetchVp);
    }
}
