/*
 * Shows a paged list of fetched voucher records for one voucher id and status type. The arguments
 * carry the id and type, and onCreateView reads them back. initData sets up the XListView and its
 * listener, then requests page 1. getDataFromNet posts the broker's user name, id, type and page,
 * then either replaces or appends adapter data. stopLoad ends the list spinner and switches
 * between the list and the empty view. isLoding keeps refresh and load-more from overlapping, and
 * pageNo is rolled back when a load-more fails.
 */
package com.bralevo.broker.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.adapter.VoucherFetchRecordAdapter;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.bean.VoucherFetchRecordBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 代金券领取记录Fragment
 */

public class VoucherFetchRecordFragment extends BaseLazyFragment implements VoucherFetchRecordAdapter.IClickListener {

    /**
     * 代金券领取id
     */
    private String mDaiJinQuanId;
    /**
     * 代金券领取状态
     */
    private int type;
    @BindView(R.id.voucher_record_empty)
    LinearLayout mVoucherRecordEmpty;
    @BindView(R.id.ll_lv)
    LinearLayout mLlLv;
    @BindView(R.id.voucher_record_lv)
    XListView mVoucherRecordLv;
    private VoucherFetchRecordAdapter adapter;

    /**
     * 当前页码
     */
    private int pageNo = 1;
    /**
     * pageSize
     */
    private final int pageSize = 10;
    /**
     * 是否正在刷新
     */
    private boolean isLoding;
    /**
     * 是否加载更多
     */
    private boolean isLoadMore;

    /**
     * Sets the fields directly and also stores them in the arguments, so a recreated instance gets
     * them back in onCreateView.
     */
    public static VoucherFetchRecordFragment getInstance(String mDaiJinQuanId, int type) {
        VoucherFetchRecordFragment fetchRecordFragment = new VoucherFetchRecordFragment();
        fetchRecordFragment.setmDaiJinQuanId(mDaiJinQuanId);
        fetchRecordFragment.setType(type);
        Bundle args = new Bundle();
        args.putString("daiJinQuanId", mDaiJinQuanId);
        args.putInt("type", type);
        fetchRecordFragment.setArguments(args);
        return fetchRecordFragment;
    }

    public VoucherFetchRecordFragment() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmDaiJinQuanId(String mDaiJinQuanId) {
        this.mDaiJinQuanId = mDaiJinQuanId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When arguments are present they override any values set through the setters.
        if (getArguments() != null) {
            mDaiJinQuanId = getArguments().getString("daiJinQuanId");
            type = getArguments().getInt("type");
        }
        View inflate = inflater.inflate(R.layout.fragment_fetch_record, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    private void initViews() {
        adapter = new VoucherFetchRecordAdapter(getActivity(), type);
        adapter.setClickListener(this);
        // Pull-to-refresh is disabled. Load-more is switched on or off after each successful
        // response in getDataFromNet.
        mVoucherRecordLv.setPullRefreshEnable(false);
        mVoucherRecordLv.setFadingEdgeLength(0);
        mVoucherRecordLv.setAdapter(adapter);
        mVoucherRecordLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is in flight. Otherwise restarts at page 1 and replaces
                // the list.
                if (!isLoding) {
                    isLoadMore = false;
                    pageNo = 1;
                    getDataFromNet();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoding) {
                    // pageNo is advanced before the request and decremented again if the load
                    // fails. For example, a failed request for page 3 leaves pageNo at 2.
                    pageNo = pageNo + 1;
                    isLoadMore = true;
                    getDataFromNet();
                }
            }
        });
    }

    private void getDataFromNet() {
        // Cleared only in stopLoad, which both callbacks call.
        isLoding = true;
        DialogUtil.showProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        // Precondition: a user must be logged in, since the result is used directly.
        LoginUser loginUser = MyApplication.getInstance().getLoginUser();
        String ruankoUserName = loginUser.getRuankoUserName();
        params.put("jingJiRen", ruankoUserName);
        params.put("daiJinQuanId", mDaiJinQuanId);
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        LogUtils.d("已领取卡券列表》》》" + HttpUtil.URL_YILINGQUKAQUANLIEBIAO+ params.toString());
        HttpUtil.startSimpleHttp(getActivity(), HttpUtil.URL_YILINGQUKAQUANLIEBIAO, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                LogUtils.d("已领取卡券列表》》》" + obj.toString());
                VoucherFetchRecordBean bean = GsonUtils.json2Bean(obj.toString(), VoucherFetchRecordBean.class);
                // Code "1" means success. Any other code rolls back a load-more page and shows the
                // server message.
                if (TextUtils.equals(bean.code, "1")) {
                    List<VoucherFetchRecordBean.ListBean> list = bean.list;
                    // A null or empty list changes neither the adapter nor the load-more setting.
                    // stopLoad then shows the empty view only if the adapter holds nothing.
                    if (list != null && list.size() > 0) {
                        // A page shorter than 10 is treated as the last one and turns off
                        // load-more. For example, 7 items end paging while exactly 10 keep it on.
                        // The literal matches pageSize.
                        if (list.size() < 10) {
                            mVoucherRecordLv.setPullLoadEnable(false);
                        } else {
                            mVoucherRecordLv.setPullLoadEnable(true);
                        }
                        // Load-more appends, while a first load or refresh replaces the list.
                        if (isLoadMore) {
                            adapter.addList(list);
                        } else {
                            adapter.setList(list);
                        }
                    }
                } else {
                    if (isLoadMore) {
                        pageNo = pageNo - 1;
                    }
                    showToast(bean.message);
                }
                // stopLoad reads isLoadMore to choose which spinner to stop, then clears both
                // flags.
                stopLoad();
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                // A network failure rolls back the page like a server error does, but shows no
                // message.
                if (isLoadMore) {
                    pageNo = pageNo - 1;
                }
                stopLoad();
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 停止加载
     */
    private void stopLoad() {
        if (isLoadMore) {
            mVoucherRecordLv.stopLoadMore();
        } else {
            mVoucherRecordLv.stopRefresh();
        }
        // Visibility follows the adapter's total count, not the last response, so earlier rows
        // stay visible after a failed load-more.
        if (adapter != null && adapter.getCount() > 0) {
            mLlLv.setVisibility(View.VISIBLE);
            mVoucherRecordEmpty.setVisibility(View.GONE);
        } else {
            mLlLv.setVisibility(View.GONE);
            mVoucherRecordEmpty.setVisibility(View.VISIBLE);
        }
        isLoadMore = false;
        isLoding = false;
    }

    @Override
    public void call(String phone) {
        // Does nothing for a null or empty number. Otherwise it opens the number with ACTION_VIEW
        // on a tel: URI instead of placing the call.
        if (!(TextUtils.isEmpty(phone) || TextUtils.equals("", phone))) {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public void copy(String daiJinQuanBianMa) {
        if (!(TextUtils.isEmpty(daiJinQuanBianMa) || TextUtils.equals("", daiJinQuanBianMa))) {
            // The system service is cast to android.text.ClipboardManager, which
            // android.content.ClipboardManager extends. setText stores plain text.
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(daiJinQuanBianMa);
            showToast("已经复制到剪贴板！");
        }
    }

    @Override
    public void initData() {
        initViews();
        getDataFromNet();
    }
}
