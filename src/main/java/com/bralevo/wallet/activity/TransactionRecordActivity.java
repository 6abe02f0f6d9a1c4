/*
 * Shows the logged-in user's paged transaction history in a pull-to-refresh list, with a month
 * header above the first row of each year-month group. onRefresh, onLoadMore and the filter
 * popup's select callback all change the shared pageNum, isLoadMore and condition, then call
 * getDataForNet. The response then either replaces or appends the adapter's rows. A presenter
 * separately loads the filter categories into mConditionMap, which showPopWindow hands to the
 * popup. Tapping a row opens a detail screen with that transaction's fields.
 */
package com.bralevo.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.bean.TranscationFilterConditionBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.mvp.contract.TranscationRecordContract;
import com.bralevo.broker.mvp.presenter.TranscationRecordPresenterImpl;
import com.bralevo.broker.popwindow.TransactionFilterPopwindow;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.bean.JiaoYiJiLuBean;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录
 */
public class TransactionRecordActivity extends UIFragmentActivity implements XListView.IXListViewListener, View.OnClickListener, TransactionFilterPopwindow.ITransactionFilterListener, TranscationRecordContract.TranscationRecordView {

    private XListView listview;
    private TransactionRecordAdapter mAdapter;
    /**
     * A 1-based page index, sent as dangQianYeMa. It resets to 1 on refresh or filter change and
     * goes up by one on load-more.
     */
    private int pageNum = 1;
    /**
     * Decides whether a response appends to the list or replaces it, and whether stopLoadMore or
     * stopRefresh ends the indicator.
     */
    private boolean isLoadMore = false;
    private JiaoYiJiLuBean mJiaoYiJiLuBean;
    private TransactionFilterPopwindow mFilterPop;
    /**
     * The operation-type code sent as caoZuoLeiXing. 0 pairs with the default label "全部", and
     * select replaces both.
     */
    private int condition = 0;
    private String conditionStr = "全部";
    /**
     * Maps a category label to its type code. It stays null until loadSuccess runs, and
     * showPopWindow swaps in an empty map if it is still null.
     */
    Map<String, Integer> mConditionMap;
    private View rl_title_bar;
    private TranscationRecordPresenterImpl mTranscationRecordPresenter;
    private LinearLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_transaction_record);
        initView();
        // The first page request is sent before the presenter exists, so the list and the filter
        // categories load independently.
        getDataForNet();
        mTranscationRecordPresenter = new TranscationRecordPresenterImpl(this);
        mTranscationRecordPresenter.requestCondition();
    }

    public void initView() {
        rl_title_bar = findViewById(R.id.title_bar);
        ((TextView) findViewById(R.id.title_textView)).setText("交易记录");
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        TextView tv_filter = (TextView) findViewById(R.id.title_right_text);
        tv_filter.setText("筛选");
        tv_filter.setOnClickListener(this);
        listview = (XListView) findViewById(R.id.listview);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        mAdapter = new TransactionRecordAdapter(mContext);
        listview.setAdapter(mAdapter);
        listview.setPullRefreshEnable(true); // 设置下拉刷新
        // Load-more stays off until a response shows a full page.
        listview.setPullLoadEnable(false); // 设置上滑加载
        listview.setEmptyView(empty_view);

        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is offset by one, treating list position 0 as the header row
                // rather than a data item.
                JiaoYiJiLuBean.JiaoYiItem bean = mAdapter.getList().get(position - 1);
                Intent intent = new Intent(mContext, JiaoYiDetailsActivity.class);
                intent.putExtra("jinQian", bean.jinQian);
                intent.putExtra("caoZuoLeiXingStr", bean.caoZuoLeiXingStr);
                intent.putExtra("caoZuoRiQiStr", bean.caoZuoRiQiStr);
                intent.putExtra("jiaoYiHao", bean.jiaoYiHao);
                intent.putExtra("shuoMing", bean.shuoMing);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request from the logged-in user, the current condition and page, and a fixed page
     * size of 10. It posts the request, shows a progress dialog, and dismisses it on both success
     * and failure.
     */
    private void getDataForNet() {
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("jiaoYiLeiXing", "0");
        params.put("caoZuoLeiXing", condition + "");// 筛选的操作类型
        params.put("dangQianYeMa", String.valueOf(pageNum));
        // This page size must match the "< 10" last-page test in onOk.
        params.put("meiYeShuLiang", "10");
        params.put("xiTongLaiYuan", 0);
        LogUtils.i("交易记录>>>  " + HttpUtil.URL_JIAOYIJILU + "?ruankoId=" + app.getLoginUser().getRuankoUserId() + "?yongHuMing=" + app.getLoginUser().getRuankoUserName() + "&" + "jiaoYiLeiXing=0&caoZuoLeiXing=" + condition + "&dangQianYeMa=" + String.valueOf(pageNum) + "&" + "meiYeShuLiang=10&xiTongLaiYuan=0");
        DialogUtil.showProgressDialog(this);
        NetUtils.doPost(mContext, HttpUtil.URL_JIAOYIJILU, params, new NetHttpCallBack() {

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }

            @Override
            public void onOk(String json) {
                mJiaoYiJiLuBean = GsonUtils.json2Bean(json, JiaoYiJiLuBean.class);
                // A code of "1" means success here; any other code leaves the list untouched,
                // stops the pull indicator and shows the server message.
                if ("1".equals(mJiaoYiJiLuBean.code)) {
                    // A refresh or filter change clears the old rows first. Load-more keeps them
                    // and appends.
                    if (!isLoadMore)
                        mAdapter.clearAll();
                    if (mJiaoYiJiLuBean.list != null && mJiaoYiJiLuBean.list.size() > 0) {
                        mAdapter.addList(mJiaoYiJiLuBean.list);
                    }
                    // A short page means there is nothing more to fetch. For example, 7 rows turn
                    // load-more off, while exactly 10 rows leave it on. The next page may then
                    // come back empty and turn it off. A null list falls to the else branch and
                    // leaves load-more on.
                    if (mJiaoYiJiLuBean.list != null && mJiaoYiJiLuBean.list.size() < 10) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                    stopListRefresh();
                } else {
                    stopListRefresh();
                    showToast(mJiaoYiJiLuBean.message);
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail(String json, Throwable error) {
                stopListRefresh();
                DialogUtil.dismissDialog();
            }

            // Ends whichever indicator matches the request type. Without it, the pull header or
            // footer would keep spinning after the response.
            void stopListRefresh() {
                if (isLoadMore)
                    listview.stopLoadMore();
                else
                    listview.stopRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled during the refresh so a load-more cannot start on stale paging.
        // onOk turns it back on if page 1 is full.
        isLoadMore = false;
        pageNum = 1;
        listview.setPullLoadEnable(false);
        getDataForNet();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent, so the request carries the next
        // page.
        isLoadMore = true;
        pageNum++;
        getDataForNet();

    }

    /**
     * Renders each transaction row. It shows a "yyyy年MM月" header only when the row's year-month
     * differs from the previous row's.
     */
    class TransactionRecordAdapter extends ListItemAdapter<JiaoYiJiLuBean.JiaoYiItem> {

        public TransactionRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.adapter_jiaoyi_item, null);
                holder.tv_year_month = (TextView) convertView.findViewById(R.id.tv_year_month);
                holder.tv_caozuo_leixing = (TextView) convertView.findViewById(R.id.tv_caozuo_leixing);
                holder.tv_jinqian = (TextView) convertView.findViewById(R.id.tv_jinqian);
                holder.tv_beizhu = (TextView) convertView.findViewById(R.id.tv_beizhu);
                holder.tv_month_day_time = (TextView) convertView.findViewById(R.id.tv_month_day_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled views may still show a header from an earlier row, so the header is hidden
            // first and only re-shown when needed.
            holder.tv_year_month.setVisibility(View.GONE);

            JiaoYiJiLuBean.JiaoYiItem bean = myList.get(position);
            holder.tv_caozuo_leixing.setText(bean.caoZuoLeiXingStr);
            holder.tv_jinqian.setText("￥" + bean.jinQian);
            if (!TextUtils.isEmpty(bean.shuoMing)) {
                holder.tv_beizhu.setVisibility(View.VISIBLE);
                holder.tv_beizhu.setText(bean.shuoMing);
            } else {
                holder.tv_beizhu.setVisibility(View.GONE);
            }
            //日期
            String[] time = bean.caoZuoRiQiStr.split(" ");
            String[] year_month_day = time[0].split("-");
            String[] hour_min_sec = time[1].split(":");
            String year = year_month_day[0];
            String month = year_month_day[1];
            String day = year_month_day[2];
            String hour = hour_min_sec[0];
            String min = hour_min_sec[1];
            String s = hour_min_sec[2];
            // The year+month key is cached on the bean so the following row can compare against
            // it.
            bean.year_month = year + month;
            holder.tv_month_day_time.setText(month + "-" + day + "  " + hour + ":" + min);

            // The first row always gets a header. Every later row gets one only when its key
            // differs from the previous row's cached key.
            if (position == 0) {
                holder.tv_year_month.setVisibility(View.VISIBLE);
                holder.tv_year_month.setText(year + "年" + month + "月");
            } else {
                if (!bean.year_month.equals(myList.get(position - 1).year_month)) {
                    holder.tv_year_month.setVisibility(View.VISIBLE);
                    holder.tv_year_month.setText(year + "年" + month + "月");
                }
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView tv_year_month;
        TextView tv_caozuo_leixing;
        TextView tv_jinqian;
        TextView tv_beizhu;
        TextView tv_month_day_time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                showPopWindow(rl_title_bar);
                break;
            default:
                break;
        }
    }

    /**
     * Callback from the filter popup. It stores the chosen code and label, empties the list, and
     * reloads from page 1 with the new caoZuoLeiXing.
     */
    @Override
    public void select(String conditionStr, int condition) {
        this.condition = condition;
        this.conditionStr = conditionStr;
        LogUtils.d("condition:" + condition + "~~conditionStr:" + conditionStr);
        if(mAdapter != null) {
            mAdapter.clearAll();
        }
        pageNum = 1;
        getDataForNet();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    /**
     * Turns the category list into label-to-code entries, shortening "经纪人佣金收入" to "佣金收入". When two
     * entries share a label, the later one's code wins. A null list leaves the previous map in
     * place.
     */
    @Override
    public void loadSuccess(List<TranscationFilterConditionBean> listBeen) {
        if(listBeen != null) {
            Map<String, Integer> conditionMap = new HashMap<>();
            for(int i = 0;i<listBeen.size();i++) {
                TranscationFilterConditionBean listBean = listBeen.get(i);
                if(TextUtils.equals(listBean.caoZuoLeiXingStr, "经纪人佣金收入")) {
                    conditionMap.put("佣金收入", listBean.caoZuoLeiXing);
                } else {
                    conditionMap.put(listBean.caoZuoLeiXingStr, listBean.caoZuoLeiXing);
                }
            }
            LogUtils.d(conditionMap.toString());
            mConditionMap = conditionMap;
        }
    }

    @Override
    public void loadFail(String msg) {

    }

    @Override
    public void netError() {

    }
    /**
     * A new popup is built on every tap from the current label and code, so it opens with the
     * active selection.
     */
    private void showPopWindow(View v) {
        mFilterPop = new TransactionFilterPopwindow(this, this, conditionStr, condition);
        if(mConditionMap == null) {
            mConditionMap = new HashMap<>();
        }
        mFilterPop.setConditionMap(mConditionMap);
        mFilterPop.showPopupWindow(v);
    }
}
