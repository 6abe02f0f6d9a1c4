/*
 * Draws commissionIncome values from month records on a MyChartView line chart and, when a chart
 * point is selected, loads statistics for that date and passes them to an IReflashListener.
 * initData creates the presenter and requests month records for the login user and current type,
 * and loadSuccess turns them into chart entries. select stores the chosen date and title, then
 * refresh asks the presenter for data; onVisible calls refresh again using the last chosen date.
 * The presenter is detached in onDestroyView.
 */
package com.bralevo.broker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.Entry;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.bean.BrokerageMonthRecordBean;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.bean.TimeBean;
import com.bralevo.broker.mvp.contract.BrokerageMonthRecordContract;
import com.bralevo.broker.mvp.presenter.BrokerageMonthRecordPresenterImpl;
import com.bralevo.broker.ui.MyChartView;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BrokerageRecordFragment extends BaseLazyFragment implements BrokerageMonthRecordContract.BrokerageMonthRecordView, MyChartView.ISelectListener {

    @BindView(R.id.brokerage_lineChart)
    MyChartView mChart;
    BrokerageMonthRecordPresenterImpl mBrokerageMonthRecordPresenter;
    /**
     * Receives each loaded statistic together with recordTitle; may be null, in which case results
     * are dropped.
     */
    IReflashListener mIReflashListener;
    private List<BrokerageMonthRecordBean> mDatas;
    private String curDate;
    private String recordTitle;
    private String ruankoUserName;

    /**
     * The type of history
     * 1: HISTORY_DOWN_YEAR
     * 2: HISTORY_UP_YEAR
     */
    public int type = 1;
    public static final int HISTORY_DOWN_YEAR = 1;
    public static final int HISTORY_UP_YEAR = 2;

    /**
     * Type and listener are stored as plain fields, not fragment arguments, so a fragment
     * recreated by the framework has type 1 and no listener.
     */
    public static BrokerageRecordFragment getInstance(int type, IReflashListener mIReflashListener) {
        BrokerageRecordFragment m = new BrokerageRecordFragment();
        m.setCurType(type);
        m.setIReflashListener(mIReflashListener);
        return m;
    }

    public void setCurType(int type) {
        // Any value other than 1 or 2, e.g. 0, falls back to HISTORY_DOWN_YEAR.
        if (type != HISTORY_UP_YEAR && type != HISTORY_DOWN_YEAR) {
            type = HISTORY_DOWN_YEAR;
        }
        this.type = type;
    }

    public void setIReflashListener(IReflashListener IReflashListener) {
        this.mIReflashListener = IReflashListener;
    }

    private boolean isFirstIn = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_brokerage_record, container, false);
        ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    public void initData() {
        // Registers this fragment for chart selections, which arrive in select.
        mChart.setISelectListener(this);
        mBrokerageMonthRecordPresenter = new BrokerageMonthRecordPresenterImpl(this);
        ruankoUserName = application.getLoginUser().getRuankoUserName();
        mBrokerageMonthRecordPresenter.requestMonthRecord(ruankoUserName, type, 6);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refresh();
    }

    @Override
    public void showProgressDialog(String msg) {
        DialogUtil.showProgressDialog_UnCancelable(mContext, msg);
    }

    @Override
    public void dismissProgressDialog() {
        DialogUtil.dismissDialog_UnCancelable();
    }

    @Override
    public void loadSuccess(List<BrokerageMonthRecordBean> brokerageMonthRecordBeen) {
        // mDatas is stored even when null or empty; in that case the chart keeps whatever it
        // already showed.
        mDatas = brokerageMonthRecordBeen;
        if (brokerageMonthRecordBeen == null || brokerageMonthRecordBeen.size() == 0)
            return;

        List<Entry> list = new LinkedList<>();

        int size = brokerageMonthRecordBeen.size();
        List<TimeBean> xList = new ArrayList<>();
        // Walks the list backwards so x values rise from 1: with 3 records, index 2 gets x=1 and
        // index 0 gets x=3, so the list's last element is drawn leftmost.
        for (int i = size - 1; i >= 0; i--) {
            BrokerageMonthRecordBean bean = brokerageMonthRecordBeen.get(i);
            Entry entry = new Entry(size - i, (float) bean.commissionIncome);
            list.add(entry);
            // date must contain at least one '-', since the first two parts become the TimeBean;
            // with no '-', times[1] is out of range.
            String[] times = bean.date.split("-");
            xList.add(new TimeBean(times[0], times[1]));
        }

        mChart.setData(xList, list);
    }

    @Override
    public void loadFail(String msg) {
        showToast(msg);
    }

    @Override
    public void netError() {

    }

    @Override
    public void loadBrokerageRecordSuccess(BrokerageStatisticBean.DataBean data) {
        // The title passed along is the one stored by the latest select call.
        if (mIReflashListener != null) {
            mIReflashListener.reflash(data, recordTitle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter only exists once initData has run, hence the null check.
        if(mBrokerageMonthRecordPresenter != null){
            mBrokerageMonthRecordPresenter.detachView();
        }
    }

    @Override
    public void select(String date, String date2) {
        // date drives the request, and date2 is kept only as the title handed to the listener.
        curDate = date;
        recordTitle = date2;
        refresh();
    }

    private void refresh() {
        LoginUser loginUser = MyApplication.getInstance().getLoginUser();
        // curDate is set only by select, so refreshes before any chart selection, or without a
        // login user, send nothing.
        if (stringEnable(curDate) && loginUser != null) {
            ruankoUserName = loginUser.getRuankoUserName();
            mBrokerageMonthRecordPresenter.requestData(ruankoUserName, curDate);
        }
    }

    public interface IReflashListener {
        void reflash(BrokerageStatisticBean.DataBean data, String title);
    }
}
