/*
 * Settings screen for one customer. It shows the customer's remark and launches separate screens
 * to edit the remark, map address, impression tags and follow-up records; it can also delete the
 * customer. Values arrive as intent extras in onCreate and are forwarded to each editor. When an
 * editor returns RESULT_OK with data, onActivityResult replaces the stored values, so the next
 * launch gets the latest ones. Deletion goes through a confirm dialog whose confirm callback sends
 * the request; on success the screen reports RESULT_CODE_DELETE and closes after the user
 * acknowledges.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.activity.BaiduMapSelectActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.dialog.OneButtonDialog;
import com.bralevo.broker.ui.dialog.StandardMutiBtnDialog;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 客户资料设置界面
 */

public class CustomerDetailSettingActivity extends UIFragmentActivity implements StandardMutiBtnDialog.ClickListener{
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    @BindView(R.id.tv_customer_detail_setting_remark)
    TextView mTvCustomerDetailSettingRemark;
    private String agentId;
    private String parentId;
    private String customerId;
    private String remark;
    private String customerImpression;
    /**
     * Result code reported to the caller after a successful delete. It is distinct from RESULT_OK
     * (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_CODE_DELETE=2;
    private StandardMutiBtnDialog mMutiBtnDialog;
    /**
     * These empty initial values are overwritten in onCreate by getStringExtra, which returns null
     * for any missing extra.
     */
    private String province="";
    private String city="";
    private String district="";
    private String address="";
    private double latitude;
    private double longitude;
    private OneButtonDialog dialog1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail_setting);
        ButterKnife.bind(this);
        agentId = getIntent().getStringExtra("agentId");
        parentId = getIntent().getStringExtra("parentId");
        customerId = getIntent().getStringExtra("customerId");
        remark=getIntent().getStringExtra("remark");
        customerImpression = getIntent().getStringExtra("impress");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        address = getIntent().getStringExtra("address");
        // A missing coordinate extra defaults to 0.
        latitude = getIntent().getDoubleExtra("latitude",0);
        longitude = getIntent().getDoubleExtra("longitude",0);
        mTitleTextView.setText("资料设置");
        mTitleRightText.setText("删除客户");
        // Runs only after ButterKnife.bind, because setRemark writes to a bound TextView.
        setRemark();

    }
    @OnClick({R.id.customer_detail_setting_remark, R.id.customer_detail_setting_record,
            R.id.customer_detail_setting_impress,R.id.customer_detail_setting_address ,R.id.title_right_text})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.customer_detail_setting_remark:
                intent=new Intent(this,CustomerRemarkActivity.class);
                intent.putExtra("customerId",customerId);
                intent.putExtra("remark",remark);
                // Request codes 1 to 4 tell onActivityResult which editor returned: 1 remark, 2
                // address, 3 impression, 4 records.
                startActivityForResult(intent,1);
                break;
            case R.id.customer_detail_setting_address:
                intent=new Intent(this,BaiduMapSelectActivity.class);
                intent.putExtra("agentId",agentId);
                intent.putExtra("parentId",parentId);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("district",district);
                intent.putExtra("address",address);
                startActivityForResult(intent,2);
                break;
            case R.id.customer_detail_setting_impress:
                intent=new Intent(this,CustomerImpressActivity.class);
                intent.putExtra("agentId",agentId);
                intent.putExtra("parentId",parentId);
                intent.putExtra("impress",customerImpression);
                startActivityForResult(intent,3);
                break;
            case R.id.customer_detail_setting_record:
                intent= new Intent(this,CustomerRecordActivity.class);
                intent.putExtra("agentId",agentId);
                intent.putExtra("parentId",parentId);
                this.startActivityForResult(intent,4);
                break;
            case R.id.title_right_text:
                //删除客户
                if (mMutiBtnDialog == null) {
                    mMutiBtnDialog = new StandardMutiBtnDialog(this,1,"确定要删除该客户吗？","确定",
                            "再考虑一下",this);
                }
                mMutiBtnDialog.show();
                break;
        }
    }

    private void deleteCustomer() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // The server receives parentId, not customerId, as the id of the customer to delete.
        params.add("id",parentId);
        HttpUtil.startHttp(this, HttpUtil.URL + "agent/deleteCustomer", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                if (obj.optInt("code") == 0) {
                    // The result is set before the dialog opens, so the caller still sees the
                    // delete even though the screen only finishes later, from the dialog's OK
                    // button.
                    setResult(RESULT_CODE_DELETE);
                    dialog1 = new OneButtonDialog(CustomerDetailSettingActivity.this,R.style.auth_dialog );
                    dialog1.setOnOKClickListener(new OneButtonDialog.OnOKClickListener() {
                        @Override
                        public void onClick() {
                            // The screen closes only when the user taps OK on the success dialog.
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                    dialog1.show();
                    dialog1.setTitle("已成功删除该客户！");
                    dialog1.setYes_bind("好的");
                }else {
                    // A non-zero code leaves the screen open and shows the server's message.
                    showToast(obj.optString("msg"));
                }
            }

            @Override
            public void onFail() {
                // On failure, only the progress dialog is dismissed; nothing else is shown here.
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a null result Intent leaves all current values unchanged.
        if (resultCode == RESULT_OK&&data!=null) {
            if(requestCode==1){
                remark= data.getStringExtra("remark");
                setRemark();
            }else if(requestCode==2){
                latitude= data.getDoubleExtra("latitude",0);
                longitude=data.getDoubleExtra("longitude",0);
                province=data.getStringExtra("province");
                city=data.getStringExtra("city");
                district=data.getStringExtra("district");
                address= data.getStringExtra("address");
            }else if(requestCode==3){
                // Holds the comma-joined tag string that CustomerImpressActivity.saveSuccess puts
                // in the result.
                customerImpression=data.getStringExtra("impress");
            }

        }
    }

    /**
     * Falls back to placeholder text meaning "no remark" whenever stringEnable rejects the current
     * remark.
     */
    private void setRemark() {
        if(stringEnable(remark)){
            mTvCustomerDetailSettingRemark.setText(remark);
        }else {
            mTvCustomerDetailSettingRemark.setText("暂无备注");
        }
    }
    @Override
    public void confirm() {
        if (mMutiBtnDialog != null) {
            mMutiBtnDialog.dismiss();
        }
        deleteCustomer();
    }

    @Override
    public void cancel() {
        if (mMutiBtnDialog != null) {
            mMutiBtnDialog.dismiss();
        }
    }
}
