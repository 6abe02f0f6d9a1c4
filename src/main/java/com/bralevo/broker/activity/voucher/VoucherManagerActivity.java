/*
 * Lists the voucher batches of the logged-in user ten per page, opens a batch's detail screen on
 * tap, and starts the QR scanner from the title bar. getDataFromNet either replaces the list or
 * appends to it, depending on isLoadMore. The isLoading flag blocks overlapping requests. stopLoad
 * ends whichever indicator was running, picks the empty or list layout from the adapter's count,
 * and resets both flags.
 */
package com.bralevo.broker.activity.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.VoucherManagerAdapter;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.bean.VoucherManagerBean;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.zxing.QrCodeActivity;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class VoucherManagerActivity extends UIFragmentActivity {
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.img_sys)
    ImageView mImgSys;
    @BindView(R.id.voucher_empty)
    LinearLayout mVoucherEmpty;
    @BindView(R.id.voucher_lv)
    XListView mVoucherLv;
    @BindView(R.id.ll_lv)
    LinearLayout mLlLv;

    private VoucherManagerAdapter adapter;
    private List<VoucherManagerBean.ListBean> list;
    /**
     * Page size sent to the server. The pull-to-load threshold in onOk compares against the
     * literal 10.
     */
    private final int pageSize = 10;
    private int pageNo = 1;
    private boolean isLoadMore;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_manager);
        ButterKnife.bind(this);
        initViews();
        getDataFromNet();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initViews() {
        mTitleTextView.setText("卡券管理");
        mImgSys.setVisibility(View.VISIBLE);
        adapter = new VoucherManagerAdapter(VoucherManagerActivity.this);
        mVoucherLv.setAdapter(adapter);
        // Pull-to-refresh stays off, and load-more starts off until a full first page arrives.
        mVoucherLv.setPullRefreshEnable(false);
        mVoucherLv.setFadingEdgeLength(0);
        mVoucherLv.setPullLoadEnable(false);
        mVoucherLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    isLoadMore = false;
                    pageNo = 1;
                    getDataFromNet();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    // pageNo is advanced before the request. Failure paths step it back, so a
                    // failed load of page 3 leaves pageNo at 2 and the next attempt asks for page
                    // 3 again.
                    pageNo++;
                    isLoadMore = true;
                    getDataFromNet();
                }
            }
        });
        mVoucherLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is reduced by one before indexing the adapter, so list row 1
                // maps to adapter item 0.
                VoucherManagerBean.ListBean item = (VoucherManagerBean.ListBean) adapter.getItem(position -1);
                Intent intent = new Intent(VoucherManagerActivity.this, VoucherActivity.class);
                intent.putExtra("title", item.biaoTi);
                intent.putExtra("daiJinQuanId", item.daiJinQuanId);
                startActivity(intent);
            }
        });
    }

    private void getDataFromNet() {
        isLoading = true;
        //		初始化一个异步请求数据
        DialogUtil.showProgressDialog(this, "加载中...");
        RequestParams params = new RequestParams();
        LoginUser loginUser = MyApplication.getInstance().getLoginUser();
        String ruankoUserName = loginUser.getRuankoUserName();
        params.put("jingJiRen", ruankoUserName);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        LogUtils.d("卡券管理列表》》》" + HttpUtil.URL_HUOQUKAQUANLIEBIAO + params.toString());
        HttpUtil.startSimpleHttp(this, HttpUtil.URL_HUOQUKAQUANLIEBIAO, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                LogUtils.d("卡券管理列表》》》" + obj.toString());
                VoucherManagerBean voucherManagerBean = GsonUtils.json2Bean(obj.toString(), VoucherManagerBean.class);
                if (TextUtils.equals(voucherManagerBean.code, "1")) {
                    List<VoucherManagerBean.ListBean> list = voucherManagerBean.list;
                    if (list != null && list.size() > 0) {
                        // A page of 10 keeps load-more enabled. A page of 7 is treated as the last
                        // one and disables it.
                        if (list.size() < 10) {
                            mVoucherLv.setPullLoadEnable(false);
                        } else {
                            mVoucherLv.setPullLoadEnable(true);
                        }
                        if (isLoadMore) {
                            // Load-more appends to the rows already shown, while a first load or
                            // refresh replaces them.
                            adapter.addList(list);
                        } else {
                            adapter.setList(list);
                        }
                    }
                } else {
                    if (isLoadMore) {
                        // Only a load-more rolls back the page number, since a refresh already
                        // reset it to 1.
                        pageNo--;
                    }
                    showToast(voucherManagerBean.message);
                }
                stopLoad();
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                if (isLoadMore) {
                    pageNo--;
                }
                stopLoad();
                DialogUtil.dismissDialog();
            }
        });
    }

    private void stopLoad() {
        // isLoadMore is read here before being cleared below, so the indicator that was started is
        // the one stopped.
        if (isLoadMore) {
            mVoucherLv.stopLoadMore();
        } else {
            mVoucherLv.stopRefresh();
        }
        // The empty layout is chosen by what the adapter holds, not by the last response. A failed
        // load-more keeps showing the existing rows.
        if (adapter != null && adapter.getCount() > 0) {
            mLlLv.setVisibility(View.VISIBLE);
            mVoucherEmpty.setVisibility(View.GONE);
        } else {
            mLlLv.setVisibility(View.GONE);
            mVoucherEmpty.setVisibility(View.VISIBLE);
        }
        isLoadMore = false;
        isLoading = false;
    }

    @OnClick(R.id.img_sys)
    public void onClick() {
        Intent intent_sys = new Intent(VoucherManagerActivity.this, QrCodeActivity.class);
        // Opens the scanner with request code 2, the same request code the voucher screen uses.
        startActivityForResult(intent_sys, 2);
    }
}
