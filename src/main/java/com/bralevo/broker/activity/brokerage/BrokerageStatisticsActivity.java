/*
 * Shows this month's commission. onCreate writes the month label, creates BrokeragePresenterImpl
 * with this activity as its view, and requests data for the user's RuankoUserName and a yyyy-MM
 * month. The presenter answers through the BrokerageContract.BrokerageView methods here: the
 * progress dialog, loadSuccess, loadFail and netError. onDestroy detaches the view. Tapping the
 * record row opens BrokerageRecordActivity.
 */
package com.bralevo.broker.activity.brokerage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.mvp.contract.BrokerageContract;
import com.bralevo.broker.mvp.presenter.BrokeragePresenterImpl;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.NumberFromatUtils;
import com.bralevo.shop.mobile.broker.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 经纪人统计: this month's commission, entered and not yet entered; leads on to the record.
 */
public class BrokerageStatisticsActivity extends UIFragmentActivity implements BrokerageContract.BrokerageView, View.OnClickListener {

    private TextView mMonth, mRecord, mUnrecord;
    private BrokeragePresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brokerage_statistics);
        ((TextView) findViewById(R.id.title_textView)).setText("经纪人统计");
        mMonth = (TextView) findViewById(R.id.tv_brokerage_statistics_month);
        mRecord = (TextView) findViewById(R.id.tv_brokerage_statistics_record);
        mUnrecord = (TextView) findViewById(R.id.tv_brokerage_statistics_unrecord);
        findViewById(R.id.ll_brokerage_statistics_record).setOnClickListener(this);
        // A single Date feeds both formats, so the label and the request always name the same
        // month, even across midnight at the end of a month.
        Date now = new Date();
        // MM pads the month to two digits in both patterns. March gives 03 in the label and in the
        // request.
        mMonth.setText(new SimpleDateFormat("yyyy年MM月").format(now));
        mPresenter = new BrokeragePresenterImpl(this);
        mPresenter.requestData(app.getLoginUser().getRuankoUserName(), new SimpleDateFormat("yyyy-MM").format(now));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view that was passed to the presenter in onCreate.
        mPresenter.detachView();
    }

    @Override
    public void onClick(View v) {
        // Only the record row registers this listener, so the clicked view is not checked.
        startActivity(new Intent(this, BrokerageRecordActivity.class));
    }

    @Override
    public void showProgressDialog(String msg) {
        DialogUtil.showProgressDialog(this, msg);
    }

    @Override
    public void dismissProgressDialog() {
        DialogUtil.dismissDialog();
    }

    @Override
    public void loadSuccess(BrokerageStatisticBean.DataBean data) {
        // Null data leaves the record and unrecord texts as they were.
        if (data != null) {
            mRecord.setText(NumberFromatUtils.parseMoney(data.recordCommission, 0));
            mUnrecord.setText(NumberFromatUtils.parseMoney(data.unrecordCommission, 0));
        }
    }

    @Override
    public void netError() {
    }

    @Override
    public void loadFail(String error) {
        // The presenter's error message is shown as a toast.
        showToast(error);
    }

    @Override
    public Context getContext() {
        // Answers the contract's getContext with this activity.
        return this;
    }
}
