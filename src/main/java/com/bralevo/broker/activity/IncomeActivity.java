/*
 * Fetches the first page of the agent's income list and shows it grouped by month. getData parses
 * the reply with Gson and flattens each month into one header row followed by that month's
 * entries, so a single adapter can draw both kinds of row from one list.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.adapter.IncomeDetailListAdapter;
import com.bralevo.broker.bean.BrokeIncomeItemListBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 收益统计: the income of successful distributions by month; a row opens its record.
 */
public class IncomeActivity extends UIFragmentActivity {

    /**
     * The adapter is given this same list; a row of type 1 marks a month header.
     */
    private final ArrayList<BrokeIncomeItemListBean.DataBean.YueListBean> mList = new ArrayList<>();
    private IncomeDetailListAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        ((TextView) findViewById(R.id.title_textView)).setText("收益统计");
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new IncomeDetailListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // Only page 1 is ever requested, its size taken from the inherited pageSize.
        params.put("pageNo", 1);
        params.put("pageSize", pageSize);
        HttpUtil.startHttp(this, HttpUtil.URL + "agent/searchIncomeList", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // Cleared before refilling so a repeated load does not append duplicates.
                mList.clear();
                BrokeIncomeItemListBean bean = new Gson().fromJson(obj.toString(), BrokeIncomeItemListBean.class);
                if (bean.data != null) {
                    for (BrokeIncomeItemListBean.DataBean month : bean.data) {
                        // For example, months with 3 and 2 entries give 1+3+1+2 = 7 rows, the
                        // header rows carrying only their month's time.
                        BrokeIncomeItemListBean.DataBean.YueListBean header = new BrokeIncomeItemListBean.DataBean.YueListBean();
                        header.setType(1);
                        header.setTime(month.getTime());
                        mList.add(header);
                        mList.addAll(month.getYueList());
                    }
                }
                // Set only once the request ends, so the empty view stays hidden while loading; it
                // then appears when no month came back, and also on failure.
                mListView.setEmptyView(findViewById(R.id.empty_view));
                mAdapter.setList(mList);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                mListView.setEmptyView(findViewById(R.id.empty_view));
            }
        });
    }
}
