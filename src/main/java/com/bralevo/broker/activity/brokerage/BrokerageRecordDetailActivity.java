/*
 * Shows one commission item received from the record list. It reads the item and the service phone
 * from the starting intent, fills the detail rows, and formats the commission amount with mixed
 * text sizes. Items with commissionType 1 hide the organization and student rows. Other types show
 * those rows and fill each field only when its string passes stringEnable. The question button
 * dials the service phone.
 */
package com.bralevo.broker.activity.brokerage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.utils.NumberFromatUtils;
import com.bralevo.shop.mobile.broker.R;

public class BrokerageRecordDetailActivity extends UIFragmentActivity {
    /**
     * Extra keys shared with BrokerageRecordActivity, which writes the tapped item and the service
     * phone under them.
     */
    public static final String DETAIL_DATA="detail_data";
    public static final String SERVICEPHONE= "servicePhone";
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.brokerage_record_detail_organization)
    TextView mBrokerageRecordDetailOrganization;
    @BindView(R.id.brokerage_record_detail_brokerage)
    TextView mBrokerageRecordDetailBrokerage;
    @BindView(R.id.brokerage_record_detail_pay_money)
    TextView mBrokerageRecordDetailPayMoney;
    @BindView(R.id.brokerage_record_detail_pay_child)
    TextView mBrokerageRecordDetailPayChild;
    @BindView(R.id.brokerage_record_detail_parent_phone)
    TextView mBrokerageRecordDetailParentPhone;
    @BindView(R.id.brokerage_record_detail_voucher)
    TextView mBrokerageRecordDetailVoucher;
    @BindView(R.id.brokerage_record_detail_order_time)
    TextView mBrokerageRecordDetailOrderTime;
    @BindView(R.id.ll_organization)
    LinearLayout mLlOrganization;
    @BindView(R.id.ll_student_detail)
    LinearLayout mLlStudentDetail;
    /**
     * Service phone from the intent, kept for the question button's dial intent.
     */
    private String servicePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brokerage_record_detail);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        BrokerageStatisticBean.DataBean.CommissionListBean bean= (BrokerageStatisticBean.DataBean.CommissionListBean) intent.getSerializableExtra(DETAIL_DATA);
        servicePhone = intent.getStringExtra(SERVICEPHONE);
        mTitleTextView.setText("佣金详情");
        // Type 1 hides the pay amount with INVISIBLE rather than GONE, so the view still takes its
        // layout space.
        if (bean.commissionType==1){
            mLlOrganization.setVisibility(View.GONE);
            mLlStudentDetail.setVisibility(View.GONE);
            mBrokerageRecordDetailPayMoney.setVisibility(View.INVISIBLE);
        }else{
            mLlOrganization .setVisibility(View.VISIBLE);
            mLlStudentDetail.setVisibility(View.VISIBLE);
            mBrokerageRecordDetailPayMoney.setVisibility(View.VISIBLE);
            String schoolName = bean.schoolName;
            // A field whose string fails stringEnable keeps whatever text the layout gave it.
            if (stringEnable(schoolName)){
                mBrokerageRecordDetailOrganization .setText(schoolName);
            }

            String studentName = bean.studentName;
            if (stringEnable(studentName)){
                mBrokerageRecordDetailPayChild.setText(studentName);
            }

            String phone = bean.phone;
            if (stringEnable(phone)){
                mBrokerageRecordDetailParentPhone.setText(phone);
            }

            String daiJinQuanType = bean.daiJinQuanType;
            if (stringEnable(daiJinQuanType)){
                mBrokerageRecordDetailVoucher .setText(daiJinQuanType);
            }
            double liuShuiJinE = bean.liuShuiJinE;
            // The amount is prefixed with a fixed label and formatted by parseMoney with argument
            // 1.
            mBrokerageRecordDetailPayMoney.setText("缴费金额"+ NumberFromatUtils. parseMoney(liuShuiJinE, 1));
        }


        // The order time and the commission are shown for every commission type.
        String createTime = bean.createTime;
        if (stringEnable(createTime)){
            mBrokerageRecordDetailOrderTime .setText(createTime);
        }

        double commission = bean.commission;
        String commissionStr = NumberFromatUtils. parseMoney(commission, 1);
        SpannableStringBuilder ssb = new SpannableStringBuilder(commissionStr);
        // Character 0 gets the text_size_20 size and characters 1 to the end get the text_size_30
        // size; for a 6-character string the spans are [0,1) and [1,6). The colour span covers the
        // whole string.
        ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_20)),0,1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_30)), 1, commissionStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor_deep)),0, commissionStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mBrokerageRecordDetailBrokerage.setText(ssb);

    }

    @OnClick(R.id.brokerage_record_detail_question)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.brokerage_record_detail_question:
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
                // placing the call directly.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + servicePhone));//电话
                startActivity(intent);
                break;
        }
    }
}
