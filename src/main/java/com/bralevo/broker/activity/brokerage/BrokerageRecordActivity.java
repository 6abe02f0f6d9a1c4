/*
 * Shows commission records as a two-page ViewPager of record fragments above a list of commission
 * items grouped under sticky headers. Each fragment gets this activity as its listener and calls
 * reflash with a data bean and a title. reflash refills the allData list and headerMap that the
 * sticky adapter received in initView. Tapping an item opens the detail screen with that item and
 * the bean's service phone. initView must run before initData, because initData uses the pager
 * adapter that initView creates.
 */
package com.bralevo.broker.activity.brokerage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.MyFragmentPagerAdapter;
import com.bralevo.broker.adapter.MyStickyHeaderAdapter;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.fragment.BrokerageRecordFragment;
import com.bralevo.shop.mobile.broker.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 佣金记录
 */

public class BrokerageRecordActivity extends UIFragmentActivity implements BrokerageRecordFragment.IReflashListener {

    /**
     * Pages for the pager adapter, added in initData: index 0 is the up-year fragment and index 1
     * the down-year one.
     */
    private List<BrokerageRecordFragment> mFragments = new ArrayList<>();
    private MyFragmentPagerAdapter<BrokerageRecordFragment> mAdapter;
    private MyStickyHeaderAdapter mStickyHeaderAdapter;
    private StickyRecyclerHeadersDecoration headersDecor;
    /**
     * Flat item list with unrecorded items first and recorded items after them, cleared and
     * refilled on every reflash.
     */
    private List<BrokerageStatisticBean.DataBean.CommissionListBean> allData;
    /**
     * Maps an item's record value to the header shown above its group; each header holds a label,
     * an item count and a total.
     */
    private Map<Integer, MyStickyHeaderAdapter.HeaderBean> headerMap;
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.vp_brokerage_record)
    ViewPager mVpBrokerageRecord;
    @BindView(R.id.tv_month_brokerage_title)
    TextView mTvMonthBrokerageTitle;
    @BindView(R.id.rv_month_brokerage_record)
    RecyclerView mRvMonthBrokerageRecord;
    /**
     * Last bean passed to reflash; its servicePhone is read when an item is tapped.
     */
    private BrokerageStatisticBean.DataBean mDataBean;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brokerage_record);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleTextView.setText("佣金记录");
        mAdapter = new MyFragmentPagerAdapter<>(getSupportFragmentManager(), mFragments, null);
        mVpBrokerageRecord.setAdapter(mAdapter);
        allData = new ArrayList<>();
        headerMap = new HashMap<>();

        mStickyHeaderAdapter = new MyStickyHeaderAdapter(this);
        mStickyHeaderAdapter.setData(allData);
        mStickyHeaderAdapter.setHeadMap(headerMap);
        // The item goes under DETAIL_DATA, which the detail screen reads back with
        // getSerializableExtra.
        mStickyHeaderAdapter.setOnItemClickListener(new MyStickyHeaderAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, BrokerageStatisticBean.DataBean.CommissionListBean bean) {
                Intent detailIntent=new Intent(BrokerageRecordActivity.this,BrokerageRecordDetailActivity.class);
                detailIntent.putExtra(BrokerageRecordDetailActivity.DETAIL_DATA,bean);
                detailIntent.putExtra(BrokerageRecordDetailActivity.SERVICEPHONE,mDataBean.servicePhone);
                startActivity(detailIntent);
            }
        });


        // On a full data change, the decoration's cached headers are dropped so they are rebuilt
        // from headerMap. headersDecor is assigned at the end of this method, so no change may be
        // notified before then.
        mStickyHeaderAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                headersDecor.invalidateHeaders();
            }
        });


        mRvMonthBrokerageRecord.setAdapter(mStickyHeaderAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvMonthBrokerageRecord.setLayoutManager(layoutManager);
        headersDecor = new StickyRecyclerHeadersDecoration(mStickyHeaderAdapter);
        mRvMonthBrokerageRecord.addItemDecoration(headersDecor);

    }

    private void initData() {
        BrokerageRecordFragment upFragment = BrokerageRecordFragment.getInstance(BrokerageRecordFragment.HISTORY_UP_YEAR, this);
        upFragment.setIReflashListener(this);
        mFragments.add(upFragment);
        BrokerageRecordFragment downFragment = BrokerageRecordFragment.getInstance(BrokerageRecordFragment.HISTORY_DOWN_YEAR, this);
        downFragment.setIReflashListener(this);
        mFragments.add(downFragment);
        // The fragments were added after mFragments was handed to the adapter, so the pager is
        // told to recount before page 1, the down-year fragment, is selected.
        mAdapter.notifyDataSetChanged();
        mVpBrokerageRecord.setCurrentItem(1);



    }

    @Override
    public void reflash(BrokerageStatisticBean.DataBean dataBean, String recordTitle) {
        // stringEnable is inherited; when it rejects the title, the label is cleared instead of
        // keeping the previous title.
        if (stringEnable(recordTitle)) {
            mTvMonthBrokerageTitle.setText(recordTitle + "佣金详情");
        }else{
            mTvMonthBrokerageTitle.setText("");
        }
        // Both collections are emptied in place, so the adapter keeps the same instances; a null
        // bean leaves the list empty.
        allData .clear();
        headerMap.clear();
        mDataBean=dataBean;
        if (mDataBean!=null){
            List<BrokerageStatisticBean.DataBean.CommissionListBean> recordCommissionList = mDataBean.recordCommissionList;
            List<BrokerageStatisticBean.DataBean.CommissionListBean> unrecordCommissionList = mDataBean.unrecordCommissionList;
            // Example: 2 unrecorded and 3 recorded items fill allData positions 0–1 and 2–4, with
            // headers keyed by the record values of items 0 and 2 and counts 2 and 3.
            if (unrecordCommissionList!=null&&unrecordCommissionList.size()>0){
                allData.addAll(unrecordCommissionList);
                MyStickyHeaderAdapter.HeaderBean headerBean = new MyStickyHeaderAdapter.HeaderBean();
                headerBean.subItemCount = unrecordCommissionList.size();
                headerBean.state = "未入账";
                headerBean.allBrokerageMoney = mDataBean.unrecordCommission;
                headerMap.put(unrecordCommissionList.get(0).record,headerBean);
            }
            if ( recordCommissionList != null && recordCommissionList.size()>0){
                allData.addAll(recordCommissionList);
                MyStickyHeaderAdapter.HeaderBean headerBean = new MyStickyHeaderAdapter.HeaderBean();
                headerBean.subItemCount = recordCommissionList.size();
                headerBean.state = "已入账";
                headerBean.allBrokerageMoney = mDataBean.recordCommission;
                // If both first items share the same record value, this put replaces the
                // unrecorded group's header, leaving a single header.
                headerMap.put(recordCommissionList.get(0).record,headerBean);
            }
        }

        mStickyHeaderAdapter.setHeadMap(headerMap);
        mStickyHeaderAdapter.setData(allData);
    }




}
