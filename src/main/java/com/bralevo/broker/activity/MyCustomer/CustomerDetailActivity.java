/*
 * Shows one customer's details, with avatar and remark taken from the launching intent and all
 * other fields filled in from data requested each time the screen resumes. onCreate reads the
 * intent extras, binds the views, sets up the record list and impression tags, then creates the
 * presenter with this activity as its view. onResume asks the presenter for customerId, and
 * results come back through the CustomerDetailView methods: loadSuccess resets every text to its
 * placeholder, then copies values from the first bean in the list. The edit button and the remark
 * and address rows stay disabled until a bean arrives. Taps open the remark editor, a map of the
 * address, or a settings screen whose delete result also closes this screen.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.activity.BaiduMapShowActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.CommonAdapter;
import com.bralevo.broker.adapter.CommonViewHolder;
import com.bralevo.broker.bean.CustomerDetailBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.mvp.contract.CustomerDetailContract;
import com.bralevo.broker.mvp.presenter.CustomerDetailPresenterImpl;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.ui.RecyclerViewForScrollView;
import com.bralevo.broker.ui.TagLayout;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户详情activity
 * 
 */
public class CustomerDetailActivity extends UIFragmentActivity implements View.OnClickListener,CustomerDetailContract.CustomerDetailView {

    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.img_customer_detail_avatar)
    CircleImageView mImgCustomerDetailAvatar;
    @BindView(R.id.tv_customer_detail_name)
    TextView mTvCustomerDetailName;
    @BindView(R.id.tv_customer_detail_phone)
    TextView mTvCustomerDetailPhone;
    @BindView(R.id.tv_customer_detail_child_xueduan)
    TextView mTvCustomerDetailChildXueduan;
    @BindView(R.id.tv_customer_detail_broke)
    TextView mTvCustomerDetailBroke;
    @BindView(R.id.tv_customer_detail_remark)
    TextView mTvCustomerDetailRemark;
    @BindView(R.id.ll_customer_detail_remark)
    LinearLayout mLlCustomerDetailRemark;
    @BindView(R.id.tv_customer_detail_address)
    TextView mTvCustomerDetailAddress;
    @BindView(R.id.ll_customer_detail_address)
    LinearLayout mLlCustomerDetailAddress;
    @BindView(R.id.customer_detail_record_list)
    RecyclerViewForScrollView mCustomerDetailRecordList;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    @BindView(R.id.layout_customer_impress)
    LinearLayout mLayoutCustomerImpress;
    @BindView(R.id.layout_customer_record)
    LinearLayout mLayoutCustomerRecord;
    @BindView(R.id.customer_detail_impress_tag_layout)
    TagLayout mCustomerDetailImpressTagLayout;
    @BindView(R.id.layout_customer_address)
    LinearLayout mLayoutCustomerAddress;
    private CustomerDetailRecordAdapter mRecordAdapter;
    /**
     * Read from the intent. It is used for the presenter request and passed on to the remark and
     * settings screens.
     */
    private String customerId;
    private String agentId;
    /**
     * remark starts as the intent extra and is overwritten with the bean's remarkName on every
     * load, even when that value is empty. The edit button forwards this field, not the text on
     * screen.
     */
    private String remark, avatar;
    private ImpressAdapter mImpressAdapter;
    /**
     * First bean of the latest load that had data; null until then. The address and edit taps read
     * it.
     */
    private CustomerDetailBean bean;
    private CustomerDetailPresenterImpl mCustomerDetailPresenter;
    /**
     * Read from the intent, then logged and forwarded to the settings screen.
     */
    private String parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_detail);
        ButterKnife.bind(this);
        agentId = getIntent().getStringExtra("agentId");
        customerId = getIntent().getStringExtra("customerId");
        parentId = getIntent().getStringExtra("parentId");
        remark = getIntent().getStringExtra("remark");
        avatar = getIntent().getStringExtra("avatar");
        // The avatar loads only when stringEnable accepts the URL; the default image shows while
        // loading and when the load fails.
        if (stringEnable(avatar)) {
            Picasso.with(this).load(avatar).error(R.drawable.man_defult_img).
                    placeholder(R.drawable.man_defult_img).into(mImgCustomerDetailAvatar);
        }
        // The remark from the intent appears at once and is replaced when the presenter's data
        // arrives.
        if (stringEnable(remark)) {
            mTvCustomerDetailRemark.setText(remark);
        }
        Log("parentId  =   "+parentId);
        // initView creates the record adapter that loadSuccess fills, so it has to run before the
        // presenter exists and can report a result.
        initView();
        mCustomerDetailPresenter = new CustomerDetailPresenterImpl(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the customer each time the screen comes
        // back to the front, so changes made in the remark or settings screens show up.
        mCustomerDetailPresenter.requestCustomerDetail(customerId);
    }

    private void getDetailData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.add("id", customerId);
        params.put("pageNo", 1);
        params.put("pageSize", 300);
        HttpUtil.startHttp(this, HttpUtil.URL + "agent/searchCustomerDetailList", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Disabling the edit button and the remark and address rows stops taps until a bean has
     * loaded; loadSuccess enables them again.
     */
    private void initView() {
        mTitleRightText.setText("编辑");
        mTitleRightText.setEnabled(false);
        mTitleTextView.setText("客户详情");
        mLlCustomerDetailRemark.setEnabled(false);
        mLlCustomerDetailAddress.setEnabled(false);
        mCustomerDetailRecordList.setLayoutManager(new LinearLayoutManager(this));
        mRecordAdapter = new CustomerDetailRecordAdapter(this);
        mCustomerDetailRecordList.setAdapter(mRecordAdapter);
        mCustomerDetailImpressTagLayout.setTagCheckedMode(TagLayout.FLOW_TAG_CHECKED_NONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the setting screen started from the edit button; its delete result
        // closes this screen as well.
        if (requestCode == 1 && resultCode == CustomerDetailSettingActivity.RESULT_CODE_DELETE) {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {
        DialogUtil.showProgressDialog(this,msg);
    }

    @Override
    public void dismissProgressDialog() {
        DialogUtil.dismissDialog();
    }

    /**
     * Texts are reset to placeholders first, so a null or empty list leaves placeholders rather
     * than the previous values. Section visibility and adapter contents are not reset. Only index
     * 0 is used, so a list of two beans shows just the first.
     */
    @Override
    public void loadSuccess(List<CustomerDetailBean> customerDetailBeen) {
        mTvCustomerDetailAddress.setText("");
        mTvCustomerDetailPhone.setText("无");
        mTvCustomerDetailName.setText("");
        mTvCustomerDetailChildXueduan.setText("无");
        mTvCustomerDetailBroke.setText("无");
        mTvCustomerDetailRemark.setText("暂无备注");
        if (customerDetailBeen != null && customerDetailBeen.size()>0) {
            bean = customerDetailBeen.get(0);
            if (bean!=null){
                mLlCustomerDetailRemark.setEnabled(true);
                mLlCustomerDetailAddress.setEnabled(true);
                mTitleRightText.setEnabled(true);
                String phone = bean.phone;
                if (stringEnable(phone)) {
                    mTvCustomerDetailPhone.setText(phone);
                }
                remark = bean.remarkName;
                if (stringEnable(remark)) {
                    mTvCustomerDetailRemark.setText(remark);
                }
                String parName = bean.parName;
                if (stringEnable(parName)) {
                    mTvCustomerDetailName.setText(parName);
                }

                String subject = bean.subject;
                if (stringEnable(subject)) {
                    mTvCustomerDetailBroke.setText(subject);
                }
                String section = bean.section;
                if (stringEnable(section)) {
                    mTvCustomerDetailChildXueduan.setText(section);
                }
                CustomerDetailBean.AddressBean addressBean = bean.address;
                // The address section is hidden when the bean has no address object or the address
                // string is empty.
                if (addressBean != null && !TextUtils.isEmpty(addressBean.address)) {
                    mLayoutCustomerAddress.setVisibility(View.VISIBLE);
                    mTvCustomerDetailAddress.setText(addressBean.address);
                } else {
                    mLayoutCustomerAddress.setVisibility(View.GONE);
                }
                // A non-empty impression string is split into tags by setImpress, for example
                // "a,b" gives two tags. An empty one hides the whole section.
                String customerImpression = bean.customerImpression;
                if (stringEnable(customerImpression)) {
                    mLayoutCustomerImpress.setVisibility(View.VISIBLE);
                    setImpress(customerImpression);
                } else {
                    mLayoutCustomerImpress.setVisibility(View.GONE);
                }
                // The record section shows only when the bean carries at least one record;
                // otherwise the old adapter contents stay behind a hidden section.
                if (bean.record != null && bean.record.size() > 0) {
                    mLayoutCustomerRecord.setVisibility(View.VISIBLE);
                    setRecordList(bean.record);
                } else {
                    mLayoutCustomerRecord.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The tag adapter is created on the first call and reused afterwards, with its list replaced
     * on every load.
     */
    private void setImpress(String impress) {
        if (mImpressAdapter == null) {
            mImpressAdapter = new ImpressAdapter(this, R.layout.item_customer_impress_tag);
            mCustomerDetailImpressTagLayout.setAdapter(mImpressAdapter);
        }
        // split drops trailing empty items but keeps inner ones, so "a,,b," gives [a, "", b];
        // convert then leaves the empty tag without text.
        String[] impressData = impress.split(",");
        mImpressAdapter.setList(Arrays.asList(impressData));

    }

    private void setRecordList(List<CustomerDetailBean.RecordBean> record) {
        mRecordAdapter.setMyList(record);
    }

    @Override
    public void loadFail(String msg) {
        showToast(msg);
    }

    @Override
    public void netError() {

    }

    /**
     * One handler covers the three views wired by the binder, and the view id selects the branch.
     */
    @OnClick({R.id.ll_customer_detail_remark, R.id.ll_customer_detail_address, R.id.title_right_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_customer_detail_remark:
                Intent remarkIntent = new Intent(this, CustomerRemarkActivity.class);
                remarkIntent.putExtra("customerId", customerId);
                // Reads the text on screen, so the "暂无备注" placeholder is filtered out and the
                // remark screen gets no remark extra when none is set.
                String remark = mTvCustomerDetailRemark.getText().toString().trim();
                if (!TextUtils.equals("暂无备注", remark)) {
                    remarkIntent.putExtra("remark", remark);
                }
                startActivity(remarkIntent);
                break;
            case R.id.ll_customer_detail_address:
                // Nothing opens until a bean with an address has loaded.
                if (bean != null && bean.address != null) {
                    CustomerDetailBean.AddressBean addressBean = bean.address;
                    Intent intentAddress = new Intent(this, BaiduMapShowActivity.class);
                    intentAddress.putExtra("latitude", addressBean.latitude);
                    intentAddress.putExtra("longitude", addressBean.longitude);
                    startActivity(intentAddress);
                }

                break;
            case R.id.title_right_text:
                // Forwards the ids, the remark field and, when present, the full address, then
                // waits for a result under request code 1, which onActivityResult checks.
                Intent intent = new Intent(this, CustomerDetailSettingActivity.class);
                intent.putExtra("agentId", agentId);
                intent.putExtra("parentId", parentId);
                intent.putExtra("customerId", customerId);
                intent.putExtra("remark", this.remark);
                if (bean != null && bean.address != null) {
                    CustomerDetailBean.AddressBean addressBean = bean.address;
                    intent.putExtra("latitude", addressBean.latitude);
                    intent.putExtra("longitude", addressBean.longitude);
                    intent.putExtra("province", addressBean.province);
                    intent.putExtra("city", addressBean.city);
                    intent.putExtra("district", addressBean.district);
                    intent.putExtra("address", addressBean.address);
                }
                // bean is read without a null check here; this depends on the edit button being
                // enabled only after loadSuccess has set bean.
                intent.putExtra("impress", bean.customerImpression);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Fills each tag item with one impression string. An empty string leaves the tag's text unset.
     */
    private class ImpressAdapter extends CommonAdapter<String> {

        public ImpressAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        public void convert(CommonViewHolder holder, String s) {
            if (!TextUtils.isEmpty(s))
                holder.setText(R.id.customer_detail_impress_tag, s);
        }
    }

}
